/*
 * Describes a video with its URLs, id, flags, duration, creation date and optional attributes. The
 * attributes hold an approval status code and a content level code. The public constants define
 * those codes, and the check methods compare against them, treating missing attributes as "not
 * queued" or "not normal". Getters and setters use names such as getVideoUrl and setPreviewUrl
 * that differ from the field names.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ImbVideo  {

    /**
     * Approval codes: 0 not queued, 1 approved, 2 declined, 3 pending; levels: 0 normal, 1 and 2
     * the other levels.
     */
    public static final int VIDEO_FROM_MESSENGER_PENDING = 3;
    public static final int VIDEO_FROM_MESSENGER_DECLINED = 2;
    public static final int VIDEO_FROM_MESSENGER_APPROVED = 1;
    public static final int VIDEO_WAS_NOT_IN_MESSENGER_APPROVE_QUEUE = 0;
    public static final int VIDEO_LEVEL_SEXY = 1;
    public static final int VIDEO_LEVEL_HARD = 2;
    public static final int VIDEO_LEVEL_NORMAL = 0;


    @Expose
    private String video;
    @Expose
    private String hash;
    @Expose
    private String preview;
    @Expose
    private String slideshow;
    @Expose
    private String id;
    @Expose
    private boolean isConverted;
    /**
     * This boolean is separate from the messenger approval code held in attributes.
     */
    @Expose
    private boolean isApproved;
    @Expose
    private int duration;
    /**
     * Gson turns this into a Date using its configured date format; a string that does not match
     * fails parsing.
     */
    @Expose
    private Date createdAt;
    @Expose
    private Attributes attributes;


    public String getVideoId() {
        return id;
    }

    /**
     * The JSON key is "id"; the getter and setter call it videoId.
     */
    public void setVideoId(String videoId) {
        id = videoId;
    }

    /**
     * Returns the plain isApproved flag, not the messenger approval code.
     */
    public boolean getIsApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }


    public String getVideoPreviewUrl() {
        return preview;
    }

    public String getVideoUrl() {
        return video;
    }

    public String  getSlideshowUrl() {
        return slideshow;
    }

    public void setSlideshowUrl(String slideshowUrl) {
        slideshow = slideshowUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        preview = previewUrl;
    }

    /**
     * Sets the main video URL, read back by getVideoUrl.
     */
    public void setUrl(String url) {
        video = url;
    }


    public int getVideoApproveStatus() {
        // With no attributes the status is 0, "not in queue".
        return (attributes != null) ? attributes.isApprovedFromMessenger : VIDEO_WAS_NOT_IN_MESSENGER_APPROVE_QUEUE;
    }

    /**
     * Replaces attributes with a new object, so level resets to VIDEO_LEVEL_NORMAL; after
     * setVideoApproveStatus(2), isVideoApproveDeclined and isVideoLevelNormal are both true.
     */
    public void setVideoApproveStatus(int videoApproveStatus) {
        Attributes videoAttributes = new Attributes();
        videoAttributes.isApprovedFromMessenger = videoApproveStatus;
        this.attributes = videoAttributes;
    }

    public boolean isVideoApprovePending() {
        return attributes != null && attributes.isApprovedFromMessenger == VIDEO_FROM_MESSENGER_PENDING;
    }

    public boolean isVideoApproveDeclined() {
        return attributes != null && attributes.isApprovedFromMessenger == VIDEO_FROM_MESSENGER_DECLINED;
    }

    public boolean isVideoLevelNormal() {
        // Returns false when attributes is null, even though a missing level would otherwise read
        // as 0.
        return attributes != null && attributes.level == VIDEO_LEVEL_NORMAL;
    }

    /**
     * A public inner class, unlike the image version, and it exposes level through getLevel.
     */
    public class Attributes {

        @Expose
        int isApprovedFromMessenger;
        @Expose
        int level;

        public int getLevel() {
            return level;
        }
    }

}

/*
 * Describes an image from messenger with small and full-size URLs and optional attributes. The
 * attributes hold an approval status code and a content level code. The status checks read those
 * codes against the constants below and treat missing attributes as "not queued" or "not normal".
 */
package tn.network.core.models.data;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class ImbImage {

    /**
     * Approval codes: 0 means not queued, 1 approved, 2 declined, 3 pending; only pending is
     * public.
     */
    public static final int PHOTO_FROM_MESSENGER_PENDING = 3;
    private static final int PHOTO_FROM_MESSENGER_DECLINED = 2;
    private static final int PHOTO_FROM_MESSENGER_APPROVED = 1;
    private static final int PHOTO_WAS_NOT_IN_MESSENGER_APPROVE_QUEUE = 0;
    /**
     * Content level codes compared against attributes.level; 0 is normal.
     */
    private static final int PHOTO_LEVEL_HARD = 2;
    private static final int PHOTO_LEVEL_NORMAL = 0;
    private static final int PHOTO_LEVEL_SEXY = 1;

    @Expose
    private String fullSize;
    @Expose
    private String avatar;
    @Expose
    private String photosendMobileAvatar;
    @Expose
    private Attributes attributes;

    /**
     * The small size comes from the "avatar" field, so setSmallSize writes that same field.
     */
    public String getSmallSize() {
        return avatar;
    }

    public void setSmallSize(String photoAvatar) {
        this.avatar = photoAvatar;
    }

    public String getFullSize() {
        return fullSize;
    }

    public void setFullSize(String fullSize) {
        this.fullSize = fullSize;
    }

    public boolean isInitialized() {
        // TextUtils.isEmpty counts null and "" as empty, so both URLs must be non-empty strings.
        return  !TextUtils.isEmpty(getSmallSize()) && !TextUtils.isEmpty(getFullSize());
    }

    public int getPhotoApproveStatus() {
        // With no attributes the status is 0, "not in queue".
        return (attributes != null) ? attributes.isApprovedFromMessenger : PHOTO_WAS_NOT_IN_MESSENGER_APPROVE_QUEUE;
    }

    /**
     * Builds fresh Attributes, so level resets to 0; after setPhotoApproveStatus(3),
     * isPhotoApprovePending and isPhotoLevelNormal are both true.
     */
    public void setPhotoApproveStatus(int photoApproveStatus) {
        Attributes attributes = new Attributes();
        attributes.isApprovedFromMessenger = photoApproveStatus;
        this.attributes = attributes;
    }

    public boolean isPhotoApprovePending() {
        return attributes != null && attributes.isApprovedFromMessenger == PHOTO_FROM_MESSENGER_PENDING;
    }

    public boolean isPhotoApproveDeclined() {
        return attributes != null && attributes.isApprovedFromMessenger == PHOTO_FROM_MESSENGER_DECLINED;
    }

    /**
     * Returns false when attributes is null, even though level 0 would count as normal.
     */
    public boolean isPhotoLevelNormal() {
        return attributes != null && attributes.level == PHOTO_LEVEL_NORMAL;
    }

    /**
     * Package-private fields filled from JSON; the outer class reads them directly.
     */
    class Attributes {
        @Expose
        int isApprovedFromMessenger;
        @Expose
        int level;
    }

}

/*
 * A mail message subtype for video mail that carries an ImbVideo and parcels it after the parent's
 * fields. The writer and the parcel constructor must use the same order: four strings (id, preview
 * URL, slideshow URL, video URL), then an int for the approval flag.
 */
package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import tn.network.core.models.data.ImbVideo;
import tn.network.core.models.data.chatrooms.MailType;

public class VideoMailMessage extends MailMessage {

    public VideoMailMessage() {
    }

    public VideoMailMessage(MailFolder folder) {
        super(folder);
        setType(MailType.IMB_VIDEO);
    }

    private ImbVideo imbVideo;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A missing video is written as four nulls and a zero so the reader always finds five
        // values. Reading them back gives a non-null ImbVideo with null fields and approval false,
        // not a null reference.
        if (imbVideo == null) {
            dest.writeString(null);
            dest.writeString(null);
            dest.writeString(null);
            dest.writeString(null);
            dest.writeInt(0);
        } else {
            dest.writeString(imbVideo.getVideoId());
            dest.writeString(imbVideo.getVideoPreviewUrl());
            dest.writeString(imbVideo.getSlideshowUrl());
            dest.writeString(imbVideo.getVideoUrl());
            dest.writeInt(imbVideo.getIsApproved() ? 1 : 0);
        }
    }

    public ImbVideo getImbVideo() {
        return imbVideo;
    }

    public void setImbVideo(ImbVideo imbVideo) {
        this.imbVideo = imbVideo;
    }

    protected VideoMailMessage(Parcel in) {
        super(in);
        ImbVideo imbVideo = new ImbVideo();
        imbVideo.setVideoId(in.readString());
        imbVideo.setPreviewUrl(in.readString());
        imbVideo.setSlideshowUrl(in.readString());
        imbVideo.setUrl(in.readString());
        // Only exactly 1 counts as approved, which matches the 1/0 written by writeToParcel.
        imbVideo.setApproved(in.readInt() == 1);
        setImbVideo(imbVideo);
    }

    public static final Parcelable.Creator<VideoMailMessage> CREATOR = new Parcelable.Creator<VideoMailMessage>() {
        public VideoMailMessage[] newArray(int size) {
            return new VideoMailMessage[size];
        }

        public VideoMailMessage createFromParcel(Parcel source) {
            return new VideoMailMessage(source);
        }
    };
}

package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import tn.network.core.models.data.ImbImage;
import tn.network.core.models.data.chatrooms.MailType;

public class ImageMailMessage extends MailMessage {

    private ImbImage imbImage;

    public ImageMailMessage() {
    }

    public ImageMailMessage(MailFolder folder) {
        super(folder);
        setType(MailType.IMB_IMAGE);
    }

    public ImbImage getImbImage() {
        return imbImage;
    }

    public void setImbImage(ImbImage imbImage) {
        this.imbImage = imbImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (imbImage == null) {
            dest.writeString(null);
            dest.writeString(null);
            dest.writeInt(ImbImage.PHOTO_FROM_MESSENGER_PENDING);
        } else {
            dest.writeString(imbImage.getSmallSize());
            dest.writeString(imbImage.getFullSize());
            dest.writeInt(imbImage.getPhotoApproveStatus());
        }
    }

    protected ImageMailMessage(Parcel in) {
        super(in);
        ImbImage image = new ImbImage();
        image.setSmallSize(in.readString());
        image.setFullSize(in.readString());
        image.setPhotoApproveStatus(in.readInt());
        setImbImage(image);
    }

    public static final Parcelable.Creator<ImageMailMessage> CREATOR = new Parcelable.Creator<ImageMailMessage>() {
        public ImageMailMessage[] newArray(int size) {
            return new ImageMailMessage[size];
        }

        public ImageMailMessage createFromParcel(Parcel source) {
            return new ImageMailMessage(source);
        }
    };
}

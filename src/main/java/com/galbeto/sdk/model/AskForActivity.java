/*
 * Models a notification that asks for a photo, or reports that one was uploaded, and can be passed
 * between Android components as a Parcel. It carries the inherited sender, recipient, time, unread
 * and deleted fields plus an activity type string. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order.
 */
package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AskForActivity extends BaseNotification implements Parcelable{
	
	
	private static final String ASK_FOR_A_PHOTO_REQUEST = "askForPhoto";
    private static final String ASK_FOR_PHOTO_UPLOADED = "askForPhotoUploaded";
    String activityType;

	/**
	 * New instances start unread; createFromParcel then overwrites this flag with the parcelled
	 * value.
	 */
	public AskForActivity(){
		unread = true;
	}

	public String getActivity() {
		return activityType;
	}

	public void setActivityType(String activity_type) {
		this.activityType = activity_type;
	}

	@Override
	public String toString(){
		return "AskFor: [senderId=" + senderId.toString() + ", recipientId=" + recipientId.toString() + "]";
	}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format. Reordering or adding a field needs the same change
        // in createFromParcel. Booleans are written as 1 or 0.
        dest.writeString(recipientId);
        dest.writeString(senderId);
        dest.writeLong(time);
        dest.writeInt(unread == true ? 1 : 0);
        dest.writeInt(isDeleted == true ? 1 : 0);
        dest.writeString(activityType);
    }


    public static final Creator<AskForActivity> CREATOR = new Creator<AskForActivity>() {
        @Override
        public AskForActivity[] newArray(int size) {
            return new AskForActivity[size];
        }

        @Override
        public AskForActivity createFromParcel(Parcel source) {
            AskForActivity activity = new AskForActivity();
            activity.recipientId = source.readString();
            activity.senderId = source.readString();
            activity.time = source.readLong();
            // Only an int of exactly 1 reads back as true; any other value gives false.
            activity.unread = source.readInt() == 1;
            activity.isDeleted = source.readInt() == 1;
            activity.activityType = source.readString();
            return activity;
        }
    };

    /**
     * Calling equals on the constant means a null activityType returns false instead of throwing.
     */
    public boolean isAskForAPhoto(){
        return ASK_FOR_A_PHOTO_REQUEST.equals(activityType);
    }

    public boolean isAskForAPhotoUploaded(){
        return ASK_FOR_PHOTO_UPLOADED.equals(activityType);
    }
}

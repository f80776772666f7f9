package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Visitor extends BaseNotification implements Parcelable {
    @Override
    public String toString() {
        return "Visitor: [senderId=" + senderId + ", recipientId=" + recipientId + "]";
    }

    public Visitor() {
        unread = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recipientId);
        dest.writeString(senderId);
        dest.writeLong(time);
        dest.writeInt(unread ? 1 : 0);
        dest.writeInt(isDeleted ? 1 : 0);
    }

    public static final Parcelable.Creator<Visitor> CREATOR = new Parcelable.Creator<Visitor>() {
        @Override
        public Visitor[] newArray(int size) {
            return new Visitor[size];
        }

        @Override
        public Visitor createFromParcel(Parcel source) {
            Visitor visitor = new Visitor();
            visitor.recipientId = source.readString();
            visitor.senderId = source.readString();
            visitor.time = source.readLong();
            visitor.unread = source.readInt() == 1;
            visitor.isDeleted = source.readInt() == 1;
            return visitor;
        }
    };
}

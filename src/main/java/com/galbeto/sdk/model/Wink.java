/*
 * A wink notification that is unread when created. It parcels the recipient, the sender, the time
 * and the unread and deleted flags in that order, and the creator reads them back in the same
 * order into a fresh Wink.
 */
package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Wink extends BaseNotification implements Parcelable {
    @Override
    public String toString() {
        // Both ids must be non-null here, because toString is called on each of them.
        return "Wink: [senderId=" + senderId.toString() + ", recipientId=" + recipientId.toString() + "]";
    }

    public Wink() {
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

    public static final Parcelable.Creator<Wink> CREATOR = new Parcelable.Creator<Wink>() {
        @Override
        public Wink[] newArray(int size) {
            return new Wink[size];
        }

        @Override
        public Wink createFromParcel(Parcel source) {
            Wink wink = new Wink();
            wink.recipientId = source.readString();
            wink.senderId = source.readString();
            wink.time = source.readLong();
            // The unread default set by the constructor is replaced by the parceled flag.
            wink.unread = source.readInt() == 1;
            wink.isDeleted = source.readInt() == 1;
            return wink;
        }
    };
}

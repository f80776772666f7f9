/*
 * A mail message subtype that tags itself as a sticker and adds no fields of its own, so the
 * parent handles all of its parceling.
 */
package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import tn.network.core.models.data.chatrooms.MailType;

public class StickerMailMessage extends MailMessage {
    public StickerMailMessage() {
    }

    public StickerMailMessage(MailFolder folder) {
        super(folder);
        // Only this constructor sets the sticker type; the no-argument constructor leaves the type
        // unset.
        setType(MailType.STICKER);
    }

    public static final Parcelable.Creator<StickerMailMessage> CREATOR = new Parcelable.Creator<StickerMailMessage>() {
        public StickerMailMessage[] newArray(int size) {
            return new StickerMailMessage[size];
        }

        public StickerMailMessage createFromParcel(Parcel source) {
            return new StickerMailMessage(source);
        }
    };

    protected StickerMailMessage(Parcel in) {
        super(in);
    }
}

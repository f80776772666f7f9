package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payment.BehaviourBannerData;

public class MailMessage extends BaseNotification implements Parcelable {

    public enum MailFolder {
        INBOX, SENT
    }

    private String id;
    private MailFolder folder = MailFolder.INBOX;
    private MailType type = MailType.DEFAULT;
    private String subject;
    private String body;
    private boolean fromAdmin;
    private int sessionId;
    private boolean canBeRead = true;
    private BehaviourBannerData behaviourBanners;

    public MailMessage() {
    }

    public MailMessage(MailFolder folder) {
        this.folder = folder;
        this.time = System.currentTimeMillis();
    }

    protected MailMessage(Parcel in) {
        id = in.readString();
        senderId = in.readString();
        recipientId = in.readString();
        folder = MailFolder.values()[in.readInt()];
        type = MailType.values()[in.readInt()];
        subject = in.readString();
        body = in.readString();
        time = in.readLong();
        unread = in.readInt() == 1;
        isDeleted = in.readInt() == 1;
        fromAdmin = in.readInt() == 1;
        sessionId = in.readInt();
        canBeRead = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(senderId);
        dest.writeString(recipientId);
        dest.writeInt(folder.ordinal());
        dest.writeInt(type.ordinal());
        dest.writeString(subject);
        dest.writeString(body);
        dest.writeLong(time);
        dest.writeInt(unread ? 1 : 0);
        dest.writeInt(isDeleted ? 1 : 0);
        dest.writeInt(fromAdmin ? 1 : 0);
        dest.writeInt(sessionId);
        dest.writeInt(canBeRead ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MailMessage> CREATOR = new Parcelable.Creator<MailMessage>() {
        public MailMessage[] newArray(int size) {
            return new MailMessage[size];
        }

        public MailMessage createFromParcel(Parcel source) {
            return new MailMessage(source);
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MailFolder getFolder() {
        return folder;
    }

    public void setFolder(MailFolder folder) {
        this.folder = folder;
    }

    public MailType getType() {
        return type;
    }

    public void setType(MailType type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isFromAdmin() {
        return fromAdmin;
    }

    public void setFromAdmin(boolean fromAdmin) {
        this.fromAdmin = fromAdmin;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isCanBeRead() {
        return canBeRead;
    }

    public void setCanBeRead(boolean canBeRead) {
        this.canBeRead = canBeRead;
    }

    public BehaviourBannerData getBehaviourBanners() {
        return behaviourBanners;
    }

    public void setBehaviourBanners(BehaviourBannerData behaviourBanners) {
        this.behaviourBanners = behaviourBanners;
    }

    /**
     * The payment zone name that a payment started from this message is tracked with.
     */
    public String getViaNameForMailType() {
        switch (type) {
            case UPSELL_MEMBERSHIP_FIRST:
            case UPSELL_MEMBERSHIP_SECOND:
                return PaymentZone.ADMIN_BUY_SUBSCRIPTION.getPhoenixZone();
            case UPSELL_FEATURES_FIRST:
            case UPSELL_FEATURES_SECOND:
                return PaymentZone.ADMIN_BUY_FEATURES.getPhoenixZone();
            case IMB_IMAGE:
                return PaymentZone.VIEW_SENT_PHOTOS.getPhoenixZone();
            case IMB_VIDEO:
                return PaymentZone.VIEW_SENT_VIDEOS.getPhoenixZone();
            default:
                return PaymentZone.MAIL_READ.getPhoenixZone();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MailMessage)) return false;

        MailMessage that = (MailMessage) o;
        return id != null ? id.equals(that.id) : that.id == null && super.equals(o);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return "MailMessage: [id=" + id + ", senderId=" + senderId + ", recipientId=" + recipientId + "]";
    }
}

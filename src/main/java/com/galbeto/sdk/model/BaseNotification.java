package com.galbeto.sdk.model;

public abstract class BaseNotification {

    protected String senderId;
    protected String recipientId;
    protected long time;
    protected boolean unread;
    protected boolean isDeleted;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsdeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseNotification that = (BaseNotification) o;

        if (senderId != null ? !senderId.equals(that.senderId) : that.senderId != null) return false;
        return recipientId != null ? recipientId.equals(that.recipientId) : that.recipientId == null;
    }

    @Override
    public int hashCode() {
        int result = senderId != null ? senderId.hashCode() : 0;
        result = 31 * result + (recipientId != null ? recipientId.hashCode() : 0);
        return result;
    }
}

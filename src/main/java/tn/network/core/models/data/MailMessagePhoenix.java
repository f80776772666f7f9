package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.messages.ServerMessage;

/**
 * A private message, as sent in the chat history and pushed on the socket "msg" event (type "mail")
 */
public class MailMessagePhoenix extends ServerMessage {

    @Expose
    private String id;

    @Expose
    private Profile from;

    @Expose
    private String to;

    @Expose
    private String subject;

    @Expose
    private String message;

    @Expose
    private Date time;

    @Expose
    private boolean read;

    @Expose
    @SerializedName("behaviour_banner")
    private BehaviourBannerData behaviourBanner;

    private MailType messageType = MailType.DEFAULT;

    public String getId() {
        return id;
    }

    public Profile getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public Date getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public BehaviourBannerData getBehaviourBanner() {
        return behaviourBanner;
    }

    public MailType getMessageType() {
        return messageType;
    }

    public void setMessageType(MailType messageType) {
        this.messageType = messageType;
    }
}

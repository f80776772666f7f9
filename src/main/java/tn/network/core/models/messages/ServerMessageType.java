package tn.network.core.models.messages;

import com.google.gson.annotations.SerializedName;

/**
 * Types of the messages the server pushes on the socket "msg" event ("type" field)
 */
public enum ServerMessageType {

    @SerializedName("wink")
    WINK("wink"),

    @SerializedName("view")
    VIEW("view"),

    @SerializedName("mail")
    MAIL("mail"),

    @SerializedName("askForPhoto")
    ASK_FOR_PHOTO("askForPhoto"),

    @SerializedName("askForPhotoUploaded")
    ASK_FOR_PHOTO_UPLOADED("askForPhotoUploaded"),

    @SerializedName("counters")
    COUNTERS("counters"),

    @SerializedName("videoProcessed")
    VIDEO_PROCESSED("videoProcessed"),

    @SerializedName("videoApproved")
    VIDEO_APPROVED("videoApproved"),

    @SerializedName("videoSendApproved")
    VIDEO_SEND_APPROVED("videoSendApproved"),

    @SerializedName("videoDeclined")
    VIDEO_DECLINED("videoDeclined"),

    @SerializedName("videoSendDeclined")
    VIDEO_SEND_DECLINED("videoSendDeclined"),

    @SerializedName("photoSendDeclined")
    PHOTO_SEND_DECLINED("photoSendDeclined"),

    @SerializedName("messagesRead")
    MESSAGES_READ("messagesRead");

    private final String key;

    ServerMessageType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static ServerMessageType getValueFor(String key) {
        for (ServerMessageType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}

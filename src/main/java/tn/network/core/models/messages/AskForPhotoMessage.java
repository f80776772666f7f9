/*
 * Server message about a photo request between two users. Its getters expose the parsed fields,
 * and the event time is converted from seconds to milliseconds on read.
 */
package tn.network.core.models.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AskForPhotoMessage extends ServerMessage {

    @Expose
    private String userId;

    @Expose
    private String toUserId;

    @Expose
    private String action;

    /**
     * Raw value from the JSON key "eventAt", kept in seconds.
     */
    @Expose
    @SerializedName("eventAt")
    private long time;


    public String getUserId() {
        return userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getAction() {
        return action;
    }

    // return ms
    public long getTime() {
        // The long literal keeps the product in long arithmetic, for example 90 becomes 90000.
        return time * 1000L;
    }
}

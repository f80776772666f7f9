/*
 * A server message carrying a single fromUserId value that Gson reads from the payload.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import tn.network.core.models.messages.ServerMessage;

public class ReadMessages extends ServerMessage {

    @Expose
    private String fromUserId;

    public String getFromUserId(){
        return fromUserId;
    }
}

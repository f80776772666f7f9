/*
 * Gson-mapped room send result holding a raw reason string and a message body, both returned as-is
 * without interpretation.
 */
package tn.network.core.models.data.chatrooms;

import com.google.gson.annotations.Expose;

public class SendRoomMessageResult {

    @Expose
    private String reason;
    @Expose
    private String body;


    public String getReason() {
        return reason;
    }

    public String getBody() {
        return body;
    }
}

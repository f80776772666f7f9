package tn.network.core.models.rpc;

import com.google.gson.annotations.Expose;

public class ChatRoomMessage extends BaseRoomMessage {

    @Expose
    private String rid;

    @Expose
    private String uid;

    @Expose
    private String body;

    // seconds
    @Expose
    private long time;

    public String getRid() {
        return rid;
    }

    public String getUserId() {
        return uid;
    }

    public String getBody() {
        return body;
    }

    // return ms
    public long getTime() {
        return time * 1000L;
    }
}

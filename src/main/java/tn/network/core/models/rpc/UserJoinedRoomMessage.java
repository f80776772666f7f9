package tn.network.core.models.rpc;

import com.google.gson.annotations.Expose;

public class UserJoinedRoomMessage extends BaseRoomMessage {

    @Expose
    private String rid;

    @Expose
    private String uid;

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }
}

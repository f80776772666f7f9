/*
 * Builds the "roomJoin" RPC request for a single chat room, sending the room id under the "rid"
 * key.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import com.google.gson.JsonObject;

import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;

public class JoinRoomAction extends RPCAction<RPCResponse> {

    private String roomId;

    public JoinRoomAction(String roomId) {
        super("roomJoin", createParams(roomId));
        this.roomId = roomId;
    }

    private static JsonObject createParams(String roomId) {
        JsonObject params = new JsonObject();
        params.addProperty("rid", roomId);
        return params;
    }

    /**
     * Returns the same id that was written into the request parameters in the constructor.
     */
    public String getRoomId() {
        return roomId;
    }
}

/*
 * Builds the "roomLeave" RPC request for one room and passes its id under the "rid" key. Unlike
 * the join request, it keeps no copy of the id.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import com.google.gson.JsonObject;

import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;

public class LeaveRoomAction extends RPCAction<RPCResponse> {

    public LeaveRoomAction(String roomId) {
        super("roomLeave", createParams(roomId));
    }

    private static JsonObject createParams(String roomId) {
        JsonObject params = new JsonObject();
        params.addProperty("rid", roomId);
        return params;
    }
}

/*
 * Builds the "roomHistory" RPC request, whose response is typed as a list of chat room messages.
 * The room id goes out under "rid" and is also kept so the getter can return it.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import com.google.gson.JsonObject;

import java.util.List;

import tn.network.core.models.rpc.ChatRoomMessage;
import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;

public class RoomHistoryAction extends RPCAction<RPCResponse<List<ChatRoomMessage>>> {

    private String roomId;

    public RoomHistoryAction(String roomId) {
        super("roomHistory", createParams(roomId));
        this.roomId = roomId;
    }

    private static JsonObject createParams(String roomId) {
        JsonObject params = new JsonObject();
        params.addProperty("rid", roomId);
        return params;
    }

    public String getRoomId() {
        return roomId;
    }
}

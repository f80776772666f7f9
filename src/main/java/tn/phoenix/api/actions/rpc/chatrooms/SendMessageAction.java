/*
 * Builds the "roomMessage" RPC request that posts text to a room. The room id and body are written
 * into the parameters and are not kept on the action.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import com.google.gson.JsonObject;

import tn.network.core.models.data.chatrooms.SendRoomMessageResult;
import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;

public class SendMessageAction extends RPCAction<RPCResponse<SendRoomMessageResult>> {

    public SendMessageAction(String rid, String body) {
        super("roomMessage", createParams(rid, body));
    }

    /**
     * The text is nested inside a "message" object, which gives {"rid": roomId, "message":
     * {"body": body}}.
     */
    private static JsonObject createParams(String roomId, String body) {
        JsonObject params = new JsonObject();
        params.addProperty("rid", roomId);
        JsonObject message = new JsonObject();
        message.addProperty("body", body);
        params.add("message", message);
        return params;
    }
}

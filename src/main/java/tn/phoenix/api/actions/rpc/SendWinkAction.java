/*
 * Sends a wink to one user through the "wink" RPC method, with the receiver as "toId".
 */
package tn.phoenix.api.actions.rpc;

import com.google.gson.JsonObject;

import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;

public class SendWinkAction extends RPCAction<RPCResponse> {

    public SendWinkAction(String receiver) {
        super("wink", createParams(receiver));
    }

    private static JsonObject createParams(String receiver) {
        JsonObject object = new JsonObject();
        object.addProperty("toId", receiver);
        // The wink type is fixed and goes as a JSON string, not a JSON number.
        object.addProperty("winkTypeId", "9");
        return object;
    }
}

/*
 * Base for messages sent through the "mail" RPC method. Subclasses choose the result type and may
 * add fields to the params returned by createParams.
 */
package tn.phoenix.api.actions.rpc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;

public abstract class SendMailBaseAction<T extends RPCResponse> extends RPCAction<T> {

    public SendMailBaseAction(JsonElement params) {
        super("mail", params);
    }

    protected static JsonObject createParams(String receiver, String message) {
        JsonObject object = new JsonObject();
        object.addProperty("toId", receiver);
        // The message text is sent as both the subject and the body.
        object.addProperty("subject", message);
        object.addProperty("message", message);
        return object;
    }
}

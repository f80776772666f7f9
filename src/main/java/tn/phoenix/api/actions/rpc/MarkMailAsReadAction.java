/*
 * Calls the "markAsRead" RPC method with the given id as "toId". The raw RPCAction type leaves the
 * response untyped.
 */
package tn.phoenix.api.actions.rpc;

import com.google.gson.JsonObject;

import tn.network.core.rpc.RPCAction;

public class MarkMailAsReadAction extends RPCAction {

    public MarkMailAsReadAction(String id) {
        super("markAsRead", createParams(id));
    }

    private static JsonObject createParams(String id) {
        JsonObject object = new JsonObject();
        object.addProperty("toId", id);
        return object;
    }
}

/*
 * Deletes conversations with the listed users through the "deleteConversation" RPC method, sending
 * their ids as "userIds". The same list reference is kept and returned by getUserList after the
 * call.
 */
package tn.phoenix.api.actions.rpc;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;

public class DeleteConversationAction extends RPCAction<RPCResponse<String[]>> {

    private List<String> userList;

    public DeleteConversationAction(List<String> userIdList) {
        super("deleteConversation", createParams(userIdList));
        // Stores the caller's list itself, not a copy. Later changes to it show through
        // getUserList but not in the params, which were already built.
        userList = userIdList;
    }

    private static JsonObject createParams(List<String> userList) {
        JsonArray array = new JsonArray();
        for (String id : userList) {
            array.add(new JsonPrimitive(id));
        }
        JsonObject params = new JsonObject();
        params.add("userIds", array);
        return params;
    }

    public List<String> getUserList() {
        return userList;
    }
}

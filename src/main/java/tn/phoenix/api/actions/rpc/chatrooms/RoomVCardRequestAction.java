/*
 * Builds a "vcard" RPC request for a batch of user ids, whose response maps strings to profiles.
 * The ids are sent as an "items" JSON array and are also copied into a list that the getter
 * exposes.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.profile.Profile;
import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;

public class RoomVCardRequestAction extends RPCAction<RPCResponse<Map<String, Profile>>> {

    /**
     * The constructor fills this with its own copy of the ids, so later changes to the caller's
     * list do not alter it. The getter hands out this same list.
     */
    private List<String> requestedIds = new ArrayList<>();

    public RoomVCardRequestAction(List<String> userIds) {
        super("vcard", createParams(userIds));
        this.requestedIds.addAll(userIds);
    }

    public List<String> getRequestedIds() {
        return requestedIds;
    }

    private static JsonObject createParams(List<String> userIds) {
        List<String> tempList = new ArrayList<>(userIds);
        JsonObject params = new JsonObject();
        JsonArray itemsArray = new JsonArray();
        for (String userId : tempList) {
            itemsArray.add(new JsonPrimitive(userId));
        }
        params.add("items", itemsArray);
        return params;
    }
}

/*
 * Reports which profiles were shown by calling the "ctrTracking" RPC method with their ids and the
 * fixed type "search_photo_view".
 */
package tn.phoenix.api.actions.rpc;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import tn.network.core.models.data.profile.Profile;
import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;

public class CtrTrackingAction extends RPCAction<RPCResponse> {

    public CtrTrackingAction(List<Profile> userIdList) {
        super("ctrTracking", createParams(userIdList));
    }

    /**
     * This is static because it runs inside the super(...) call, before the instance exists. Ids
     * keep list order, and an empty list sends an empty "ids" array.
     */
    private static JsonObject createParams(List<Profile> userList) {
        JsonArray array = new JsonArray();
        for (Profile userData : userList) {
            array.add(new JsonPrimitive(userData.getId()));
        }
        JsonObject object = new JsonObject();
        object.add("ids", array);
        object.addProperty("type", "search_photo_view");
        return object;
    }
}

/*
 * Sends a like for another user by putting that user's id under toUserId in the request
 * parameters.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.UserLikedData;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class AddUserLikeAction extends ServerAction<ServerResponse<UserLikedData>> {

    /**
     * Id of the liked user, set once in the constructor and read only when parameters are built.
     */
    private String addedUserId;

    public AddUserLikeAction(String id) {
        addedUserId = id;
    }

    @Override
    public String getUrl() {
        return "/userLikes/addUserLike";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("toUserId", new SingleParamValue<String>(addedUserId));
    }
}

/*
 * Asks the server to remove a video by sending its id as a plain "id" parameter to
 * "/video/remove"; the response type is the untyped ServerResponse.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class RemoveVideoAction extends ServerAction<ServerResponse> {

    private String id;

    public RemoveVideoAction(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/video/remove";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("id", new SingleParamValue<>(id));
    }

    /**
     * Restates the base default of POST, so this request keeps POST even if that default changes.
     */
    @Override
    public RequestType getType() {
        return RequestType.POST;
    }
}

/*
 * Sends a wink to one user as a GET to "/activity/addWink", with the target id as "toId" and a
 * fixed "winkTypeId" of "9".
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class SendWinkAction extends ServerAction<ServerResponse> {

    private final String userId;

    public SendWinkAction(String userId) {
        this.userId = userId;
    }


    @Override
    public RequestType getType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return "/activity/addWink";
    }

    /**
     * Declared final, so subclasses can still change the URL or method but not these two query
     * parameters.
     */
    @Override
    public final void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("toId", new SingleParamValue<>(userId));
        params.put("winkTypeId", new SingleParamValue<>("9"));
    }

    public String getUserId() {
        return userId;
    }
}

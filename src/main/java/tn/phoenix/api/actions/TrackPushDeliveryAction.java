/*
 * Reports delivery of a push notification by posting its "tc" value together with an auth token
 * and an access token to "/crm/pushNotification/trackDelivery".
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class TrackPushDeliveryAction extends ServerAction<ServerResponse> {

    private String pushTc;
    private String authToken;
    private String accessToken;

    public TrackPushDeliveryAction(String pushTc, String authToken, String accessToken) {
        this.pushTc = pushTc;
        this.authToken = authToken;
        this.accessToken = accessToken;
    }

    @Override
    public String getUrl() {
        return "/crm/pushNotification/trackDelivery";
    }

    /**
     * The tokens come from the constructor and the ServerSession argument is not read here, so the
     * caller must supply both tokens.
     */
    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("authToken", new SingleParamValue<>(authToken));
        params.put("accessToken", new SingleParamValue<>(accessToken));
        params.put("tc", new SingleParamValue<>(pushTc));
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }
}

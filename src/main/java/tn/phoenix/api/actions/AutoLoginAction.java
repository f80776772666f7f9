/*
 * Logs in again with a stored refresh token, sent under the name key in a GET request to the
 * autologin path.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class AutoLoginAction extends AuthAction {

    /**
     * Refresh token given at construction; it is the only parameter this action adds.
     */
    private final String refreshToken;

    public AutoLoginAction(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String getUrl() {
        return "/site/autologin";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("key", new SingleParamValue<String>(refreshToken));
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }
}

package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class PushRegisterAction extends ServerAction<ServerResponse> {

    private final String token;

    public PushRegisterAction(String token) {
        this.token = token;
    }

    @Override
    public String getUrl() {
        return "/crm/pushNotification/register";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("token", new SingleParamValue<>(token));
        params.put("deviceIdHex", new SingleParamValue<>(session.getDeviceIDHex()));
        params.put("os", new SingleParamValue<>("android"));
    }

    public String getToken() {
        return token;
    }
}

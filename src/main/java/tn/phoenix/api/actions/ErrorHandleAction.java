/*
 * Reports a client error to the server's error handler, sending the error text, extra data and a
 * fixed type value.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class ErrorHandleAction extends ServerAction<ServerResponse> {

    private String error;
    private String data;

    /**
     * Both strings are stored as given and sent without checks.
     */
    public ErrorHandleAction(String error, String data) {
        this.error = error;
        this.data = data;
    }

    @Override
    public String getUrl() {
        return "/site/errorHandler";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // type never changes; only error and data vary from one report to another.
        params.put("type", new SingleParamValue<String>("android"));
        params.put("error", new SingleParamValue<String>(error));
        params.put("data", new SingleParamValue<String>(data));
    }
}

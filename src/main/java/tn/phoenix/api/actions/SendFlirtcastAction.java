/*
 * Sends a flirtcast by packing the message text and its numeric id into an org.json object, then
 * sending that object's text as one "data" parameter to "/flirtcast/send".
 */
package tn.phoenix.api.actions;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tn.network.core.models.data.FlirtCastData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class SendFlirtcastAction extends ServerAction<ServerResponse<FlirtCastData>> {
    private String message;
    private int messageId;

    public SendFlirtcastAction(String message, int messageId) {
        this.message = message;
        this.messageId = messageId;

    }

    @Override
    public String getUrl() {
        return "/flirtcast/send";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        JSONObject json = new JSONObject();
        // If a put throws JSONException, the trace is printed and the request still goes out with
        // only the fields added before the failure, e.g. "{}" if the first put fails.
        try {
            json.put("message", message);
            json.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", new SingleParamValue<CharSequence>(json.toString()));
    }

}

/*
 * Sends a video message: the plain mail params plus messageType "imbVideo", with the result parsed
 * as SendPrivateVideoMessageResult.
 */
package tn.phoenix.api.actions.rpc;

import com.google.gson.JsonObject;

import tn.network.core.models.data.chatrooms.SendPrivateVideoMessageResult;
import tn.network.core.rpc.RPCResponse;

public class SendVideoMessageAction extends SendMailBaseAction<RPCResponse<SendPrivateVideoMessageResult>> {

    public SendVideoMessageAction(String receiver, String message) {
        super(createParams(receiver, message));
    }

    /**
     * This hides the base createParams, so the constructor's call resolves to this version.
     */
    protected static JsonObject createParams(String receiver, String message) {
        // SendMailAction declares no createParams of its own, so this reaches the base builder and
        // avoids calling this method again.
        JsonObject object = SendMailAction.createParams(receiver, message);
        object.addProperty("messageType", "imbVideo");
        return object;
    }
}

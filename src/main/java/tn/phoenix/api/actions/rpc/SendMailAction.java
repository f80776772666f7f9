/*
 * Sends a plain private message through the shared "mail" RPC builder and parses the result as
 * SendPrivateMessageResult.
 */
package tn.phoenix.api.actions.rpc;

import tn.network.core.models.data.chatrooms.SendPrivateMessageResult;
import tn.network.core.rpc.RPCResponse;

public class SendMailAction extends SendMailBaseAction<RPCResponse<SendPrivateMessageResult>> {

    public SendMailAction(String receiver, String message) {
        super(createParams(receiver, message));
    }
}

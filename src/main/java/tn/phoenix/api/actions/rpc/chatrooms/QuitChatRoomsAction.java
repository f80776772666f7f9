/*
 * Builds the "roomQuit" RPC request, which carries no parameters at all.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;

public class QuitChatRoomsAction extends RPCAction<RPCResponse> {

    public QuitChatRoomsAction() {
        super("roomQuit", null);
    }
}

/*
 * Abstract base for messages received from the server, exposing a message type and a notify flag
 * through read-only getters.
 */
package tn.network.core.models.messages;

abstract public class ServerMessage {

    private boolean notify;

    private ServerMessageType type;

    public ServerMessageType getType(){
        return type;
    }

    public boolean isNotify() {
        return this.notify;
    }
}

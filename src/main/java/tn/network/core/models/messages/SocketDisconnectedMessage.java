package tn.network.core.models.messages;

/**
 * Sent when connection to websocket was lost
 */
public class SocketDisconnectedMessage extends ApiMessage {
}

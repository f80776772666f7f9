package tn.network.core.models.messages;

/**
 * Sent when successfully connected to a websocket
 */
public class SocketConnectedMessage extends ApiMessage {
}

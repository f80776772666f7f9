/*
 * Empty abstract base that room message classes such as CloseRoomMessage extend.
 */
package tn.network.core.models.rpc;

public abstract class BaseRoomMessage {
}

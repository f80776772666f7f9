/*
 * Room message whose single exposed rid field has no accessor, so only Gson reflection reads or
 * writes it.
 */
package tn.network.core.models.rpc;

import com.google.gson.annotations.Expose;

public class CloseRoomMessage extends BaseRoomMessage {

    @Expose
    private String rid;
}

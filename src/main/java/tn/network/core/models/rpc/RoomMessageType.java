/*
 * Room message kinds, each bound to the lowercase or camel-case string used in JSON.
 */
package tn.network.core.models.rpc;

import com.google.gson.annotations.SerializedName;

public enum RoomMessageType {

    @SerializedName("replace")
    REPLACE,

    @SerializedName("join")
    JOIN,

    @SerializedName("leave")
    LEAVE,

    @SerializedName("message")
    MESSAGE,

    /**
     * The JSON value "videoStop" maps to this constant.
     */
    @SerializedName("videoStop")
    VIDEOSTOP

}

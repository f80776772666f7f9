/*
 * Private message result that also carries Gson-mapped video resources. getImbVideo unwraps the
 * ImbVideo and returns null when resources is missing. The id constructor only forwards to the
 * parent.
 */
package tn.network.core.models.data.chatrooms;

import com.google.gson.annotations.Expose;

import tn.network.core.models.data.ImbVideo;
import tn.network.core.models.data.VideoMailMessagePhoenix;

public class SendPrivateVideoMessageResult extends SendPrivateMessageResult {

    @Expose
    private VideoMailMessagePhoenix.ImbVideoResources resources;


    public SendPrivateVideoMessageResult(String id) {
        super(id);
    }

    public ImbVideo getImbVideo() {
        return resources == null ? null : resources.getVideo();
    }
}

/*
 * Private message result that also carries Gson-mapped image resources. getImbImage unwraps the
 * ImbImage and returns null when resources is missing. The id constructor only forwards to the
 * parent.
 */
package tn.network.core.models.data.chatrooms;

import com.google.gson.annotations.Expose;

import tn.network.core.models.data.ImageMailMessagePhoenix;
import tn.network.core.models.data.ImbImage;

public class SendPrivatePhotoMessageResult extends SendPrivateMessageResult {

    @Expose
    private ImageMailMessagePhoenix.ImbImageResources resources;


    public SendPrivatePhotoMessageResult(String id) {
        super(id);
    }

    public ImbImage getImbImage() {
        return resources == null ? null : resources.getImage();
    }
}

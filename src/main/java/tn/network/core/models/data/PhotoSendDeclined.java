/*
 * A server message that carries a photo id and a user id, both filled by Gson from exposed fields.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import tn.network.core.models.messages.ServerMessage;

public class PhotoSendDeclined extends ServerMessage{

    @Expose
    private String photoId;
    @Expose
    private String userId;

    public String getPhotoId(){
        return photoId;
    }

    public String getUserId(){
        return userId;
    }
}

/*
 * Video service message that carries a Gson-mapped user id and ImbVideo attributes alongside the
 * inherited videoId, read through plain getters.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class VideoSendApproved extends VideoServiceMessage {

    @Expose
    private String userId;
    @Expose
    private ImbVideo.Attributes attributes;


    public String getUserId() {
        return userId;
    }

    public ImbVideo.Attributes getAttributes() {
        return attributes;
    }
}

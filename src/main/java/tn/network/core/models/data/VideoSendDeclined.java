/*
 * Video service message that adds only a Gson-mapped user id to the inherited videoId.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class VideoSendDeclined extends VideoServiceMessage {

    @Expose
    private String userId;


    public String getUserId() {
        return userId;
    }
}

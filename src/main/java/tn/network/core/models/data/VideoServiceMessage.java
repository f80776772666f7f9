/*
 * Extends ServerMessage with a Gson-mapped videoId, which the video message subtypes here inherit
 * and read through getVideoId.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import tn.network.core.models.messages.ServerMessage;

public class VideoServiceMessage extends ServerMessage {

    @Expose
    private String videoId;


    public String getVideoId() {
        return videoId;
    }
}

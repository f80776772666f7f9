/*
 * Video service message that adds a Gson-mapped file name and message text to the inherited
 * videoId, both returned as-is.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class VideoProcessed extends VideoServiceMessage {
    @Expose
    private String fileName;
    @Expose
    private String message;


    public String getFileName() {
        return fileName;
    }

    public String getMessage() {
        return message;
    }

}

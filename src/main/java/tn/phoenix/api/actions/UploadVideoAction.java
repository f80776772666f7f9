/*
 * Uploads a video from an input stream as a multipart POST to the video upload endpoint under the
 * video-blob field. The path and captured flag are stored only for callers to read back through
 * their getters and are not sent.
 */
package tn.phoenix.api.actions;

import java.io.InputStream;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.VideoUploadData;
import tn.network.core.okhttp.FileParamValue;
import tn.network.core.okhttp.ParamValue;
import tn.phoenix.api.ServerSession;

public class UploadVideoAction extends ServerAction<ServerResponse<VideoUploadData>> {

    private String videoPath;
    private boolean isCaptured;
    private String fileName;
    private InputStream inputStream;

    public UploadVideoAction(InputStream in, String fileName) {
        this.fileName = fileName;
        this.inputStream = in;
    }

    @Override
    public String getUrl() {
        return "/video/upload";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // Unlike the photo uploads, the file part is added without checking the stream for null,
        // always with content type video/mp4.
        params.put("video-blob", new FileParamValue(fileName, inputStream, "video/mp4"));
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setCaptured(boolean isCaptured) {
        this.isCaptured = isCaptured;
    }

    public boolean isCaptured() {
        return isCaptured;
    }
}

/*
 * Uploads one photo from an input stream as a multipart POST to the photo upload endpoint, under
 * the PhotoUploadForm file field.
 */
package tn.phoenix.api.actions;

import java.io.InputStream;
import java.util.Map;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.FileParamValue;
import tn.network.core.okhttp.ParamValue;
import tn.phoenix.api.ServerSession;

public class UploadPhotoAction extends ServerAction<ServerResponse<Photo>> {

    private String fileName;
    private InputStream inputStream;

    public UploadPhotoAction(InputStream in, String fileName) {
        this.fileName = fileName;
        this.inputStream = in;
    }

    @Override
    public String getUrl() {
        return "/photo/upload";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // A null stream adds no file part, so the POST is still sent but without a photo.
        if (inputStream != null) {
            // The content type is always image/jpg, whatever the file name's extension.
            params.put("PhotoUploadForm[file]", new FileParamValue(fileName, inputStream, "image/jpg"));
        }
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }
}

/*
 * Uploads a photo meant for a message, using the same endpoint and file field as a plain photo
 * upload. A flag, true by default, controls the request: clearing it with setSaveToProfile makes
 * onRequestCreate add a via parameter of message_upload.
 */
package tn.phoenix.api.actions;

import java.io.InputStream;
import java.util.Map;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.okhttp.FileParamValue;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class UploadPhotoToSendAction extends ServerAction<ServerResponse<Photo>> {

    private String fileName;
    private InputStream inputStream;
    private boolean saveToProfile = true;
    /**
     * Kept only for callers through getUser and setUser; it is not sent with the request.
     */
    private Profile user;

    public UploadPhotoToSendAction(InputStream in, String fileName) {
        this.fileName = fileName;
        this.inputStream = in;
    }

    public Profile getUser() {
        return user;
    }

    public void setUser(Profile user) {
        this.user = user;
    }

    public void setSaveToProfile(boolean saveToProfile) {
        this.saveToProfile = saveToProfile;
    }

    @Override
    public String getUrl() {
        return "/photo/upload";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        if (inputStream != null) {
            params.put("PhotoUploadForm[file]", new FileParamValue(fileName, inputStream, "image/jpg"));
        }
        // Nothing extra is added while the flag is true, so only uploads with the flag cleared
        // carry the via parameter.
        if (!saveToProfile) {
            params.put("via", new SingleParamValue("message_upload"));
        }
    }

    public boolean isSaveToProfileAllowed() {
        return saveToProfile;
    }
}

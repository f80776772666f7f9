/*
 * Asks the server to delete one photo: the id given at construction becomes the "file" property of
 * a Gson JSON object, and that object's text is sent as a single "data" parameter to
 * "/photo/delete" with the base default POST.
 */
package tn.phoenix.api.actions;

import com.google.gson.JsonObject;

import java.util.Map;

import tn.network.core.models.data.RemovePhotoData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class RemovePhotoAction extends ServerAction<ServerResponse<RemovePhotoData>> {
    private final String photoId;

    public RemovePhotoAction(String photoId) {
        this.photoId = photoId;
    }

    @Override
    public String getUrl() {
        return "/photo/delete";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // Gson escapes the id inside the JSON text, so quotes or backslashes in it do not break
        // the "data" value.
        JsonObject rootObject = new JsonObject();
        rootObject.addProperty("file", photoId);
        params.put("data", new SingleParamValue<>(rootObject.toString()));
    }
}

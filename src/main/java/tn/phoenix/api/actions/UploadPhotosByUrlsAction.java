/*
 * Asks the server to import photos from a list of URLs, sending all of them under one multi-valued
 * urls parameter and the caller's origin string as via.
 */
package tn.phoenix.api.actions;

import java.util.List;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.MultipleParamsValue;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class UploadPhotosByUrlsAction extends ServerAction<ServerResponse> {

    private List<String> photoUrls;
    private String requestOrigin;

    public UploadPhotosByUrlsAction(List<String> urls, String requestOrigin) {
        this.requestOrigin = requestOrigin;
        this.photoUrls = urls;
    }

    @Override
    public String getUrl() {
        return "/photo/uploadByUrls";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // Both entries are put on every request, with no null check on the list or the origin.
        params.put("urls", new MultipleParamsValue(photoUrls));
        params.put("via", new SingleParamValue(requestOrigin));
    }
}

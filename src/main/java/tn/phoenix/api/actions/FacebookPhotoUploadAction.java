/*
 * Asks the server to import Facebook photos by their ids, passing the Facebook access token and
 * its expiry value.
 */
package tn.phoenix.api.actions;

import java.util.List;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.MultipleParamsValue;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class FacebookPhotoUploadAction extends ServerAction<ServerResponse> {

    private String accessToken;
    private long expires;
    private List<String> photoIds;

    public FacebookPhotoUploadAction(List<String> photoIds, String token, long expires) {
        this.accessToken = token;
        this.expires = expires;
        this.photoIds = photoIds;
    }

    @Override
    public String getUrl() {
        return "/photo/fbphotosupload";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // The id list is sent as a multi-value parameter, one entry per photo.
        params.put("photos", new MultipleParamsValue<>(photoIds));
        params.put("fbAccToken", new SingleParamValue<String>(accessToken));
        // The expiry is sent as its decimal string, e.g. 3600 becomes "3600", under the key name
        // exactly as written.
        params.put("fbAccTokenExpliesIn", new SingleParamValue<String>(String.valueOf(expires)));
    }
}

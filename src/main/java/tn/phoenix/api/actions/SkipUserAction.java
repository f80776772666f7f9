/*
 * Tells the server to skip one user by sending that user's id as "toUserId" to
 * "/userLikes/skipUserLike" with the default POST; the response is typed with
 * LikeOrNotGalleryData.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.LikeOrNotGalleryData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class SkipUserAction extends ServerAction<ServerResponse<LikeOrNotGalleryData>> {

    private String skippedUserId;

    public SkipUserAction(final String id) {
        this.skippedUserId = id;
    }

    @Override
    public String getUrl() {
        return "/userLikes/skipUserLike";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("toUserId", new SingleParamValue<CharSequence>(skippedUserId));
    }
}

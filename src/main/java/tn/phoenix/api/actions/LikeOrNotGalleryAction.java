package tn.phoenix.api.actions;

import tn.network.core.models.data.LikeOrNotGalleryData;
import tn.network.core.models.data.ServerResponse;

public class LikeOrNotGalleryAction extends ServerAction<ServerResponse<LikeOrNotGalleryData>> {

    @Override
    public String getUrl() {
        return "/userLikes/getGallery";
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }
}

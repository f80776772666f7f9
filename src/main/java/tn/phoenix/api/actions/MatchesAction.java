package tn.phoenix.api.actions;

import tn.network.core.models.data.MatchesData;
import tn.network.core.models.data.ServerResponse;

public class MatchesAction extends ServerAction<ServerResponse<MatchesData>> {

    @Override
    public String getUrl() {
        return "/userLikes/getMatches";
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }
}

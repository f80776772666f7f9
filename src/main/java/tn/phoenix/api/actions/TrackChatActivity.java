/*
 * Records chat activity toward one user with a POST whose path holds the id, e.g. id "42" gives
 * "/user/trackActivity/userId/42/activityType/chat".
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;

public class TrackChatActivity extends ServerAction<ServerResponse> {


    private String userId;

    public TrackChatActivity(String targetUserId) {
        super();
        this.userId = targetUserId;
    }

    @Override
    public String getUrl() {
        return "/user/trackActivity/userId/" + userId + "/activityType/chat";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }
}

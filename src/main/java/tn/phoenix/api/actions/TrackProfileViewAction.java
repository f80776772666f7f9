/*
 * Records a profile view of one user with a POST whose path holds the id, e.g. "7" gives
 * "/user/trackActivity/userId/7/activityType/profile"; no parameters are added.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;

public class TrackProfileViewAction extends ServerAction<ServerResponse> {


    private String targetUserId;

    public TrackProfileViewAction(String targetUserId) {
        super();
        this.targetUserId = targetUserId;
    }

    @Override
    public String getUrl() {
        return "/user/trackActivity/userId/" + targetUserId + "/activityType/profile";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }
}

/*
 * Unblocks one user with the default POST and puts the id in the path, e.g. "5" gives
 * "/blocked/unblock/id/5"; no parameters are added.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;

public class UnblockUserAction extends ServerAction<ServerResponse> {

    private String userId;

    public UnblockUserAction(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return "/blocked/unblock/id/" + userId;
    }

    public String getUserId() {
        return userId;
    }

}

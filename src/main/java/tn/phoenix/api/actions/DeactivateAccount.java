/*
 * Deactivates the current account by calling the user delete path with no parameters.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;

public class DeactivateAccount extends ServerAction<ServerResponse> {
    @Override
    public String getUrl() {
        return "/user/delete";
    }
}

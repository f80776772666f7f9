/*
 * Requests a password change, sending the old and new password as AccountPasswordForm fields and
 * marking the request as secure.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class UpdatePasswordAction extends ServerAction<ServerResponse> {

    private final String oldPassword;
    private final String newPassword;

    public UpdatePasswordAction(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public String getUrl() {
        return "/account/updatePassword";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("AccountPasswordForm[oldPassword]", new SingleParamValue<String>(oldPassword));
        params.put("AccountPasswordForm[newPassword]", new SingleParamValue<String>(newPassword));

        // Both fields are put before the base class hook runs, so they are already in params when
        // it is called.
        super.onRequestCreate(params, session);
    }

    /**
     * Only this action among those shown overrides isSecure.
     */
    @Override
    public boolean isSecure() {
        return true;
    }
}

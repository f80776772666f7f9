/*
 * Requests an email change by posting the new address and the account password as form fields to
 * "/account/requestEmailUpdate"; isSecure returns true in place of the base value of false.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class UpdateEmailAction extends ServerAction<ServerResponse> {

    private final String email;
    private final String password;

    public UpdateEmailAction(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public String getUrl() {
        return "/account/requestEmailUpdate";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // Both values are passed as given, with no check for null or empty, under the literal
        // bracketed form keys.
        params.put("AccountEmailForm[email]", new SingleParamValue<CharSequence>(email));
        params.put("AccountEmailForm[password]", new SingleParamValue<CharSequence>(password));
    }

    @Override
    public boolean isSecure() {
        return true;
    }

}

package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class LoginAction extends AuthAction {

    private final String login;
    private final String password;

    public LoginAction(String login, String password) {
        this.login = login;
        this.password = password;
    }

    @Override
    public String getUrl() {
        return "/site/login";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("LoginForm[email]", new SingleParamValue<String>(login));
        params.put("LoginForm[password]", new SingleParamValue<String>(password));
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}

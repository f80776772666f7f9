/*
 * Logs in with stored credentials. It first clears the current API session, then sends a
 * LoginAction tagged with the LoginData asynchronously, but only if that data is present, valid
 * and has a password.
 */
package com.galbeto.sdk.manager;

import android.text.TextUtils;

import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.util.Logger;

import tn.phoenix.api.actions.LoginAction;

class LoginTask implements Runnable {
    final ServerManager networkManager;
    final LoginData loginData;

    LoginTask(ServerManager manager, LoginData data) {
        this.networkManager = manager;
        this.loginData = data;
    }

    @Override
    public void run() {
        // The session is cleared before validation, so even rejected data leaves the user without
        // a session.
        networkManager.api.clearSession();
        if (this.loginData == null || !this.loginData.isValid() || TextUtils.isEmpty(this.loginData.getPassword())) {
            return;
        }
        Logger.debug("NetworkManager", "Trying to login: " + this.loginData);
        String loginOrEmail;
        // Email or phone takes precedence; the plain login is the fallback only when it is empty
        // or null.
        if (!TextUtils.isEmpty(this.loginData.getEmailOrPhone())) {
            loginOrEmail = this.loginData.getEmailOrPhone();
        } else {
            loginOrEmail = this.loginData.getLogin();
        }
        LoginAction persistedLoginAction = new LoginAction(loginOrEmail, this.loginData.getPassword());
        persistedLoginAction.setTag(this.loginData);
        networkManager.executeAsync(persistedLoginAction);
    }
}

/*
 * Registers a session with the current Facebook access token. The token string and its expiry in
 * epoch milliseconds go into a RegistrationAction, the Facebook login rides along as a
 * RegistrationData tag, and the action runs asynchronously on the ServerManager.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.RegistrationData;
import com.facebook.AccessToken;

import tn.phoenix.api.actions.RegistrationAction;

class FacebookRegistrationTask implements Runnable {
    final ServerManager networkManager;

    FacebookRegistrationTask(ServerManager manager) {
        this.networkManager = manager;
    }

    @Override
    public void run() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        RegistrationData registrationData = new RegistrationData();
        registrationData.setLogin(this.networkManager.app.getFacebookManager().getLogin());
        RegistrationAction facebookRegisterSessionAction = new RegistrationAction(accessToken.getToken(), accessToken.getExpires().getTime());
        // The tag keeps the login attached to this action object, apart from the token arguments.
        facebookRegisterSessionAction.setTag(registrationData);
        facebookRegisterSessionAction.setTrackingClientId(this.networkManager.app.getTrackingManager().getClientId());
        networkManager.executeAsync(facebookRegisterSessionAction);
    }
}

/*
 * Sends a registration request built from the stored user id alone, with the tracking client id,
 * asynchronously; a null or empty id sends nothing.
 */
package com.galbeto.sdk.manager;

import android.text.TextUtils;

import tn.phoenix.api.actions.RegistrationAction;

class RegistrationByIdTask implements Runnable {
    final ServerManager networkManager;

    RegistrationByIdTask(ServerManager manager) {
        this.networkManager = manager;
    }

    @Override
    public void run() {
        String userId = this.networkManager.userPrefs.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            RegistrationAction autologinAction = new RegistrationAction(userId);
            autologinAction.setTrackingClientId(this.networkManager.app.getTrackingManager().getClientId());
            networkManager.executeAsync(autologinAction);
        }
    }
}

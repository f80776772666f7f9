/*
 * Sends a registration request for the stored user id with a chosen gender, carrying the tracking
 * client id, asynchronously through the ServerManager.
 */
package com.galbeto.sdk.manager;

import android.text.TextUtils;

import tn.network.core.models.data.profile.Gender;
import tn.phoenix.api.actions.RegistrationAction;

class GenderRegistrationTask implements Runnable {
    final ServerManager networkManager;
    final Gender gender;

    GenderRegistrationTask(ServerManager manager, Gender genderValue) {
        this.networkManager = manager;
        this.gender = genderValue;
    }

    @Override
    public void run() {
        String userId = this.networkManager.userPrefs.getUserId();
        // TextUtils.isEmpty is true for null as well as an empty id, so either case sends nothing.
        if (!TextUtils.isEmpty(userId)) {
            RegistrationAction autologinAction = new RegistrationAction(userId, this.gender);
            autologinAction.setTrackingClientId(this.networkManager.app.getTrackingManager().getClientId());
            networkManager.executeAsync(autologinAction);
        }
    }
}

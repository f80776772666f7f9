/*
 * Registers a new account from RegistrationData. It clears any live session, then builds a
 * RegistrationAction from the credentials, birthday, gender, location and screen name. It adds
 * orientation, tracking id and the tester flag, then runs the action asynchronously on the
 * ServerManager.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.util.Logger;

import java.util.Date;

import tn.network.core.models.data.profile.Gender;
import tn.phoenix.api.actions.RegistrationAction;

class RegistrationTask implements Runnable {
    final ServerManager networkManager;
    final RegistrationData registrationData;

    RegistrationTask(ServerManager manager, RegistrationData data) {
        this.networkManager = manager;
        this.registrationData = data;
    }

    @Override
    public void run() {
        if (networkManager.getSession().isAlive()) {
            networkManager.api.clearSession();
        }
        Gender targetGender = null;
        Gender userGender = null;
        // In a gay app the user gender stays null, which also skips the orientation step below.
        if (!networkManager.gayApp) {
            // Converts the data's gender to the network Gender through its index.
            userGender = Gender.valueOfIndex(registrationData.getGender().getIndex());
        }
        RegistrationAction registerSessionAction = new RegistrationAction(registrationData.getLogin(), registrationData.getPassword(), registrationData.getOptionalField(), new Date(registrationData.getBirthdayTime()), userGender, registrationData.getLocation(), registrationData.getScreenName(), null);
        // Orientation is sent only when both genders are known: equal genders give "homo" and
        // different ones "hetero". A missing target gender sends none.
        if (!networkManager.gayApp && (targetGender = registrationData.getTargetGender()) != null && userGender != null) {
            registerSessionAction.setOrientation(registrationData.getGender().equals(targetGender) ? "homo" : "hetero");
        }
        registerSessionAction.setTrackingClientId(networkManager.app.getTrackingManager().getClientId());
        registerSessionAction.setIsTester(Logger.isTester());
        networkManager.executeAsync(registerSessionAction);
    }
}

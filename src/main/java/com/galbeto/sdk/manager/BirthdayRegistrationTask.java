/*
 * Builds a registration request from the stored user id, a birth date and a gender, and runs it as
 * a task. The millisecond timestamp becomes a yyyy-MM-dd string, the tracking client id is
 * attached, and the request goes to the server manager for asynchronous execution.
 */
package com.galbeto.sdk.manager;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tn.network.core.models.data.profile.Gender;
import tn.phoenix.api.actions.RegistrationAction;

class BirthdayRegistrationTask implements Runnable {
    final ServerManager networkManager;
    final long birthdayTime;
    final Gender gender;

    BirthdayRegistrationTask(ServerManager manager, long time, Gender genderValue) {
        this.networkManager = manager;
        this.birthdayTime = time;
        this.gender = genderValue;
    }

    @Override
    public void run() {
        String userId = this.networkManager.userPrefs.getUserId();
        // Without a stored user id nothing is built or sent.
        if (!TextUtils.isEmpty(userId)) {
            // Locale.US keeps the digits and format fixed, while the device's default time zone
            // decides which calendar day the timestamp falls on.
            SimpleDateFormat birthDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String birthDate = birthDateFormat.format(new Date(birthdayTime));
            RegistrationAction loginAction = new RegistrationAction(userId, birthDate, this.gender);
            loginAction.setTrackingClientId(this.networkManager.app.getTrackingManager().getClientId());
            networkManager.executeAsync(loginAction);
        }
    }
}

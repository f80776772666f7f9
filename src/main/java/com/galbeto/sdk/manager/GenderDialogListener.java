/*
 * Gender dialog listener for RegistrationManager. A chosen gender goes to onGenderSelected, which
 * either moves on to the birthday step or submits the gender, and dismissing the dialog hides the
 * registration progress indicator.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.ui.dialog.EditDialogState;

import tn.network.core.models.data.profile.Gender;

class GenderDialogListener implements EditDialogState {
    final RegistrationManager manager;

    GenderDialogListener(RegistrationManager manager1) {
        super();
        manager = manager1;
    }

    @Override
    public void onGenderChosen(Gender gender) {
        manager.onGenderSelected(gender);
    }

    @Override
    public void onDialogDismissed() {
        manager.app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(RegistrationManager.TAG));
    }
}

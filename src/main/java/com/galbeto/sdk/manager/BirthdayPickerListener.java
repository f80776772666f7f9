/*
 * Date picker listener for RegistrationManager. A picked date is sent to submitBirthday together
 * with the manager's current gender field, while cancelling only hides the progress posted under
 * the registration tag.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.ui.dialog.OnDateSelectedListener;

class BirthdayPickerListener implements OnDateSelectedListener {
    final RegistrationManager manager;

    BirthdayPickerListener(RegistrationManager manager1) {
        super();
        manager = manager1;
    }

    @Override
    public void onDateSelected(long l) {
        manager.app.getNetworkManager().submitBirthday(l, manager.gender);
    }

    @Override
    public void onCancel() {
        manager.app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(RegistrationManager.TAG));
    }
}

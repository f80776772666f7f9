/*
 * Queued task that shows a one-time informational dialog after account deactivation; it is ready
 * only while the preference flag requesting that message is set.
 */
package com.galbeto.sdk.actions.impl;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;

public class DeactivateAccountAction extends BaseAction {
    public DeactivateAccountAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isReady() {
        return app.getPreferences().isShowDeactivateHappy();
    }

    @Override
    public void run() {
        // The flag is cleared before the dialog is shown, so isReady returns false afterwards
        // until something sets the flag again.
        app.getPreferences().setShowDeactivateHappy(false);

        // The app name fills the placeholder in the localized message template.
        String happyText = String.format(app.getString(StringIds.deactivate_account_happy),
                app.getString(StringIds.app_name));
        app.getDialogHelper().showInfoDialog((String) null, (DefaultDialogListener) null, happyText);
    }
}

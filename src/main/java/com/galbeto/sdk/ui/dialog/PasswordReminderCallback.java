/*
 * Button callbacks for the password reminder dialog: the negative choice opens login with the
 * dialog's email and posts a location update event, while the positive one asks the server for a
 * password reminder for that email.
 */
package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.events.LocationUpdateEvent;

import tn.phoenix.api.actions.PasswordReminderAction;

class PasswordReminderCallback extends DefaultDialogListenerAdapter {
    final PasswordReminderDialog dialog;

    PasswordReminderCallback(PasswordReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNegative() {
        dialog.application.getAuthorizationManager().openLogin(dialog.email);
        dialog.application.getEventBus().post(new LocationUpdateEvent());
    }

    @Override
    public void onPositive() {
        // The dialog is re-registered for PasswordReminderAction before the request goes out, so
        // it is registered by the time the server reply arrives.
        dialog.application.getServerManager().unregisterServerAction(dialog, PasswordReminderAction.class);
        dialog.application.getServerManager().registerServerAction(dialog, PasswordReminderAction.class, new Class[0]);
        dialog.application.getServerManager().requestPasswordReminder(dialog.email);
    }
}

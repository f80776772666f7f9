/*
 * Dialog shown when an email address is already registered, offering to restore the password or to
 * log in; it reports the server's password reminder result as a toast.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.StyleResources;

import tn.phoenix.api.actions.PasswordReminderAction;

public class PasswordReminderDialog extends DefaultDialog {
	String email;
	DatingApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.DialogNoTitle);
		super.onCreate(savedInstanceState);

		// Expects the caller to supply arguments holding the address under the key "email".
		email = getArguments().getString("email");

		setPositiveButtonText(getString(StringIds.dialog_restore_password_button));
		setNegativeButtonText(getString(StringIds.dialog_login_button));
		setButtonTypes(ButtonType.NEGATIVE, ButtonType.POSITIVE);
		setMessage((CharSequence) getString(StringIds.dialog_message_mail_already_registered));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		application = (DatingApplication) getActivity().getApplication();
		setListener(new PasswordReminderCallback(this));
	}

	public void onServerAction(PasswordReminderAction action) {
		// Stops listening for reminder results once the first one arrives, so a later request must
		// register again.
		application.getServerManager().unregisterServerAction(this, PasswordReminderAction.class);
		if (action.isSuccess()) {
			String message = action.getResponse().getData().getMessage();
			Toast.makeText(application, message, Toast.LENGTH_LONG).show();
			this.dismiss();
		} else {
			// On failure the dialog stays open so the user can try again.
			Toast.makeText(application, StringIds.error_occurred_try_again, Toast.LENGTH_LONG).show();
		}
	}
}

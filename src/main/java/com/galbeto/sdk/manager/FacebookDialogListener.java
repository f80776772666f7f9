/*
 * Both dialog answers start a Facebook login, but only the positive answer first sets the
 * manager's profileShareOnLogin flag.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class FacebookDialogListener extends DefaultDialogListenerAdapter {

	final FacebookManager manager;

	FacebookDialogListener(FacebookManager manager) {
		this.manager = manager;
	}

	@Override
	public void onNegative() {
		// The negative answer still logs in and leaves the flag as it was.
		manager.app.getNetworkManager().loginWithFacebook();
	}

	@Override
	public void onPositive() {
		manager.profileShareOnLogin = true;
		manager.app.getNetworkManager().loginWithFacebook();
	}
}

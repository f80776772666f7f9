/*
 * Forwards a click to the registration fragment's goBack, which notifies the fragment mediator and
 * then calls the activity's back handling.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class RegistrationBackClickListener implements View.OnClickListener {
	final BaseRegistrationFragment registrationFragment;

	RegistrationBackClickListener( BaseRegistrationFragment registrationFragment ) {
		this.registrationFragment = registrationFragment;
	}

	@Override
	public void onClick( View v ) {
		registrationFragment.goBack();
	}
}

/*
 * Forwards any click on the view it is attached to, whichever view that is, to the registration
 * fragment's onRegisterClicked.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	final BaseRegistrationFragment registrationFragment;

	RegisterClickListener( BaseRegistrationFragment registrationFragment ) {
		this.registrationFragment = registrationFragment;
	}

	@Override
	public void onClick( View v ) {
		registrationFragment.onRegisterClicked();
	}

}

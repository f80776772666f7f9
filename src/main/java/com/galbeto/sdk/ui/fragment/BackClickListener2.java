package com.galbeto.sdk.ui.fragment;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final BaseRegistrationFragment registrationFragment;

	BackClickListener2( BaseRegistrationFragment registrationFragment ) {
		this.registrationFragment = registrationFragment;
	}

	@Override
	public void onClick( View v ) {
		registrationFragment.goBack();
	}
}

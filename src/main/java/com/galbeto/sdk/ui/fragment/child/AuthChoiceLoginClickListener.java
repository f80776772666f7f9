/*
 * Click handler for the email login button: each click asks the parent login fragment, given at
 * construction, to show its login form.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.ui.fragment.BaseLoginFragment;

class AuthChoiceLoginClickListener implements View.OnClickListener {
	final AuthChoiceFragment owner;
	final BaseLoginFragment parentFragment;

	AuthChoiceLoginClickListener(AuthChoiceFragment authChoiceFragment, BaseLoginFragment baseLoginFragment) {
		owner = authChoiceFragment;
		parentFragment = baseLoginFragment;
	}

	@Override
	public void onClick(View v) {
		parentFragment.showLoginForm();
	}
}

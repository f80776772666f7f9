/*
 * Handles a tap on a drawable in the login password field: it logs a terms-and-conditions click
 * and asks the parent login fragment to open registration, whichever drawable was tapped.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.EditTextWithClickableDrawables.DrawableClickListener;
import com.galbeto.sdk.ui.widget.EditTextWithClickableDrawables.DrawableClickListener.DrawablePosition;

class TermsClickListener
		implements DrawableClickListener
{

	final LoginFragmentBase loginFragment;

	TermsClickListener( final LoginFragmentBase loginFragment )
	{
		this.loginFragment = loginFragment;
	}

	@Override
	public void onDrawableClick( final DrawablePosition target )
	{
		loginFragment.trackClick( GATracking.Label.TERMS_AND_CONDITIONS );
		loginFragment.parentCallbacks.openRegistrationFragment();
	}
}

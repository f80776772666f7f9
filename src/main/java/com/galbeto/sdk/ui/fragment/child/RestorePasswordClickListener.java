/*
 * Handles a tap on the forgot-password link: it logs the click, asks the parent login fragment to
 * open registration, then records a custom tracking event.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class RestorePasswordClickListener implements View.OnClickListener
{

	final LoginFragmentBase loginFragment;

	RestorePasswordClickListener( final LoginFragmentBase loginFragment )
	{
		this.loginFragment = loginFragment;
	}

	@Override
	public void onClick( final View v )
	{
		loginFragment.trackClick( GATracking.Label.RESTORE_PASSWORD );
		// parentCallbacks is set in onActivityCreated, so this relies on clicks coming after that
		// step.
		loginFragment.parentCallbacks.openRegistrationFragment();
		loginFragment.getDatingApplication()
		             .getTrackingManager()
		             .trackCustomEvent( GATracking.CustomEvent.LOGIN_CLICK_RETRIEVEPWDICON_OK );
	}
}

/*
 * Handles taps on links in the registration text. The terms and privacy link keys each open their
 * matching section through the fragment's mediator, passing true, and any other link extra is
 * ignored.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.util.linkMovementMethods.LinkClickMovementMethod;

class RegistrationLinkHandler extends LinkClickMovementMethod {

	final BaseRegistrationFragment registrationFragment;

	RegistrationLinkHandler( BaseRegistrationFragment registrationFragment ) {
		this.registrationFragment = registrationFragment;
	}

	@Override
	protected void onLinkClick( final String extra ) {
		if ( "KEY_TERMS_LINK".equals( extra ) ) {
			registrationFragment.getFragmentMediator().showSection( "key_terms_section", true );
		} else if ( "KEY_PRIVACY_LINK".equals( extra ) ) {
			registrationFragment.getFragmentMediator().showSection( "key_privacy_section", true );
		}
	}
}

/*
 * Click handler for the Google login button: it asks the application's Google Plus manager to
 * start sign-in, then records one analytics event and one custom tracking event for the click.
 */
package com.galbeto.sdk.manager;

import android.view.View;

import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;

class GooglePlusLoginClickListener implements View.OnClickListener {

	final GooglePlusManager manager;

	GooglePlusLoginClickListener(GooglePlusManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View view) {
		manager.app.getGooglePlusManager().signIn();
		manager.app.getTracker().trackEvent(Category.LOGIN, Action.CLICK, Label.LOGIN_GPLUS_BUTTON);
		manager.app.getTracker().trackCustomEvent(CustomEvent.LOGIN_CLICK_GOOGLEPLUSBUTTON_OK);
	}
}

/*
 * On a click, starts a Facebook login with read permissions from the current activity, then
 * records two tracking events.
 */
package com.galbeto.sdk.manager;

import android.view.View;

import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;

class FacebookLoginClickListener implements View.OnClickListener {

	final FacebookManager manager;

	FacebookLoginClickListener(FacebookManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View view) {
		com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(manager.app.getUiManager().getCurrentActivity(), manager.getPermissions());
		// Tracking runs as soon as the login call returns, before any login result arrives, so it
		// counts clicks rather than successful logins.
		manager.app.getTracker().trackEvent(Category.LOGIN, Action.CLICK, Label.LOGIN_FACEBOOK_BUTTON);
		manager.app.getTracker().trackCustomEvent(CustomEvent.LOGIN_CLICK_FACEBOOKBUTTON_OK);
	}
}

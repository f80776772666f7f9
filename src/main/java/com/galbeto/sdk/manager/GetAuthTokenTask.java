/*
 * Fetches a Google OAuth token for an account email off the main thread. On the main thread it
 * then either stores the token and starts the Google Plus login, or ends the connecting state and
 * hides the progress shown in onPreExecute. A recoverable auth error launches the error's
 * resolution activity and sets waitingForConnection, which suppresses the failure event later.
 */
package com.galbeto.sdk.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.PhotoUploadedEvent;
import com.galbeto.sdk.util.Logger;
import com.google.android.gms.auth.UserRecoverableAuthException;

class GetAuthTokenTask extends AsyncTask<String, Void, String> {

	final GooglePlusManager manager;

	GetAuthTokenTask(GooglePlusManager manager) {
		this.manager = manager;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		manager.app.getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi(GooglePlusManager.class.getSimpleName()));
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.debug(GooglePlusManager.class.getSimpleName(), "GetAuthTokenTask doInBackground");
		// Connecting is cleared only on the failure path of onTokenReceived. On success it stays
		// set for the login that follows.
		manager.setConnecting(true);
		String token = null;
		try {
			String accountEmail = params[0];
			// A null or empty email skips the request, so the token stays null and is handled as a
			// failure.
			if (!TextUtils.isEmpty(accountEmail)) {
				token = com.google.android.gms.auth.GoogleAuthUtil.getToken(manager.app,
						accountEmail, "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/userinfo.email");
			}
		} catch (UserRecoverableAuthException e) {
			Logger.logException(e);
			// This runs on the background thread. With no activity, the error is only logged and
			// ends as a plain failure.
			if (manager.getActivity() != null) {
				manager.waitingForConnection = true;
				manager.getActivity().startActivityForResult(e.getIntent(),
						9001);
			}
		} catch (IllegalStateException e) {
			Logger.logException(e);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return token;
	}

	@Override
	protected void onPostExecute(String token) {
		onTokenReceived(token);
	}

	protected void onTokenReceived(String token) {
		if (!TextUtils.isEmpty(token)) {
			Logger.debug(GooglePlusManager.class.getSimpleName(), "Auth token received");
			manager.app.getPreferences().setGoogleAuthToken(token);
			manager.app.getNetworkManager().loginWithGooglePlus();

		} else {
			if (!manager.waitingForConnection) {
				Logger.error(GooglePlusManager.class.getSimpleName(), "Can't get G+ auth token");
				manager.app.getEventBus().post(new PhotoUploadedEvent());
			}
			manager.setConnecting(false);
			manager.postProgressVisibility(false);
		}
	}
}

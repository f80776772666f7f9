/*
 * Runs Google sign-in through a Google Play services client, shared as a single instance. signIn
 * moves through a few states: with no client it builds one, first opening the account picker if no
 * email is known; with a client still connecting it sets waitingForConnection so that onConnected
 * calls signIn again; with a connected client it starts GetAuthTokenTask for the email. The picker
 * and resolution screens report back through onActivityResult, and an activity must be supplied
 * through attach or setActivity before those screens can open. Progress is reported on the event
 * bus, and a ChatSyncEvent clears the token, the account and the client.
 */
package com.galbeto.sdk.manager;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.VisibilityEvent;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.util.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.ref.WeakReference;

public class GooglePlusManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Created on the first getInstance call and never cleared in this class.
	 */
	private static GooglePlusManager instance;

	DatingApplication app;
	private GoogleApiClient client;
	private String accountEmail;
	/**
	 * True from connect2 until onConnected, onConnectionSuspended or onConnectionFailed;
	 * isAuthorized reads it together with waitingForConnection.
	 */
	private boolean connecting;
	boolean waitingForConnection;
	/**
	 * Held weakly so the manager does not keep a finished activity in memory.
	 */
	private WeakReference<Activity> activityRef;

	View.OnClickListener clickListener = new GooglePlusLoginClickListener(this);

	private GooglePlusManager(Context c) {
		// The application context must be a DatingApplication, or this cast throws
		// ClassCastException.
		this.app = (DatingApplication) c.getApplicationContext();
		this.app.getEventBus().register(this);
	}

	public void setActivity(Activity activity) {
		// The reference is replaced only when none exists yet or a different non-null activity
		// arrives, so passing null never clears an existing one.
		if (activityRef == null || (activity != null && !activity.equals(getActivity()))) {
			activityRef = new WeakReference<Activity>(activity);
		}
	}

	private void createClient() {
		// The picker result returns with request code 9002, and onActivityResult then calls this
		// method again with the chosen email.
		if (TextUtils.isEmpty(accountEmail)) {   // No email set by user
			startAccountPicker();
		} else {   // Email address is assigned
			client = new GoogleApiClient.Builder(app)
					.setAccountName(accountEmail).addApi(com.google.android.gms.plus.Plus.API).addScope(com.google.android.gms.plus.Plus.SCOPE_PLUS_LOGIN)
					.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this).addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).build();
			connect2();
		}
	}

	// Request codes: 9002 account picker, 9000 connection resolution, 9001 auth recovery
	public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
		if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
			// Trace for 9002: the email is saved to preferences and the client is built, and
			// connect2 starts connecting; signIn then finds the client still connecting and sets
			// waitingForConnection, so onConnected later requests the token.
			app.getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi(GooglePlusManager.class.getSimpleName()));
			accountEmail = intentData.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
			app.getPreferences().setGoogleAccountEmail(accountEmail);
			createClient();
			signIn();
		} else if ((requestCode == 9000 || requestCode == 9001) && resultCode == Activity.RESULT_OK) {
			// A resolution or recovery screen succeeded: reconnect the existing client, or build a
			// new one if it was dropped.
			if (client != null)
				connect2();
			else
				createClient();
		} else {
			// Any other request code, and any result other than OK, hides the progress display.
			postProgressVisibility(false);
		}
	}

	private void startAccountPicker() {
		// Limits the picker to accounts of type "com.google" and always shows the picker.
		Intent intent = com.google.android.gms.common.AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"},
				true, null, null, null, null);
		getActivity().startActivityForResult(intent, 9002);
	}

	public void setConnecting(boolean connecting) {
		this.connecting = connecting;
	}

	private void connect2() {
		Logger.debug(GooglePlusManager.class.getSimpleName(), "connect()");
		if (!client.isConnected()) {
			client.connect();
		} else {
			signIn();
		}
		// Set even when the client was already connected and signIn ran directly.
		setConnecting(true);
	}

	public void disconnect2() {
		Logger.debug(GooglePlusManager.class.getSimpleName(), "disconnect()");
		if (client != null && client.isConnected()) {
			client.disconnect();
		}
	}

	public void signIn() {
		Logger.debug(GooglePlusManager.class.getSimpleName(), "signIn()");

		if (client == null) {
			Logger.debug(GooglePlusManager.class.getSimpleName(), "init plus client");
			createClient();

		} else if (client.isConnected()) {
			Logger.debug(GooglePlusManager.class.getSimpleName(), "request authToken");
			if (TextUtils.isEmpty(accountEmail)) {
				// The email in memory can be null while preferences still hold one, so reload it.
				accountEmail = app.getPreferences().getGoogleAccountEmail();
			}
			if (TextUtils.isEmpty(accountEmail)) {
				Logger.error(GooglePlusManager.class.getSimpleName(), "accountEmail was unexpectedly erased");
				// Dropping the client and the stored token means the next signIn builds a new
				// client, finds no email and opens the account picker.
				disconnectClient();
				clearAuthToken();
			} else {
				new GetAuthTokenTask(this).execute(accountEmail);
			}
		} else {
			Logger.debug(GooglePlusManager.class.getSimpleName(), "wait for plusClient connection...");
			waitingForConnection = true;
			// Skipping connect2 while a connect is already in flight avoids a second connect call;
			// the flag is enough for onConnected to continue.
			if (!client.isConnecting())
				connect2();
		}
	}

	private void clearAuthToken() {
		app.getPreferences().setGoogleAuthToken("");
	}

	@SuppressWarnings("unused")
	public void onEvent(ChatSyncEvent event) {
		Logger.debug(GooglePlusManager.class.getSimpleName(), "signOut()");
		clearAuthToken();
		clearAccount();
		disconnectClient();
	}

	private void clearAccount() {
		app.getPreferences().setGoogleAccountEmail("");
		accountEmail = null;
	}

	private void disconnectClient() {
		if (client != null) {
			client.disconnect();
			client = null;
		}
	}

	final Activity getActivity() {
		return activityRef != null ? activityRef.get() : null;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Logger.debug(GooglePlusManager.class.getSimpleName(), "onConnected");

		if (waitingForConnection) {
			signIn();
		}
		// Cleared only after signIn has run, because signIn's connected branch does not reset the
		// flag.
		waitingForConnection = false;
		setConnecting(false);
		app.getTracker().trackCustomEvent(CustomEvent.GOOGLEPLUSFORM_CLICK_LOGIN_OK);
		app.getTracker().trackCustomEvent(CustomEvent.GOOGLEPLUSFORM_CLICK_LOGIN_OK);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Logger.debug(GooglePlusManager.class.getSimpleName(), "onDisconnected");
		setConnecting(false);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Logger.debug(GooglePlusManager.class.getSimpleName(), "onConnectionFailed " + result.toString());
		setConnecting(false);

		// A resolvable failure keeps the progress display and opens the resolution screen with
		// code 9000; without an attached activity nothing opens, and if sending the intent fails
		// the client tries to connect again.
		if (result.hasResolution()) {
			postProgressVisibility(true);
			try {
				if (getActivity() != null) {
					result.startResolutionForResult(getActivity(), 9000);
				}
			} catch (IntentSender.SendIntentException e) {
				Logger.logException(e);
				connect2();
			}
		} else {
			// Unrecoverable: stop waiting so onConnected will not sign in, hide progress and show
			// the generic error.
			waitingForConnection = false;
			postProgressVisibility(false);
			app.getDialogHelper().showGenericError();
		}
		app.getTracker().trackCustomEvent(CustomEvent.GOOGLEPLUSFORM_CLICK_LOGIN_ERROR);
	}

	final void postProgressVisibility(boolean v) {
		app.getEventBus().post(new VisibilityEvent(v));
		// Showing posts only the VisibilityEvent; hiding also posts a hideProgress event tagged
		// with this class name.
		if (!v) {
			app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(GooglePlusManager.class.getSimpleName()));
		}
	}

	public void bindLoginButton(View rootView) {
		View googleConnectButton = rootView.findViewById(ViewIds.login_google_connect);
		if (googleConnectButton != null) {
			googleConnectButton.setOnClickListener(clickListener);
		}
	}

	public static GooglePlusManager getInstance(Context context) {
		// The context is used only on the first call; later calls return the existing instance.
		if (instance == null) {
			instance = new GooglePlusManager(context);
		}
		return instance;
	}

	public void attach(Activity activity) {
		setActivity(activity);
	}

	public void detach() {
		// After this, getActivity returns null and no picker or resolution screen can be started.
		activityRef = null;
	}

	/**
	 * No Google sign-in is under way
	 */
	public boolean isAuthorized() {
		return !connecting && !waitingForConnection;
	}

	public void onStart() {
		// Reconnects only a client that already exists and is idle; it never creates one.
		if (client != null && !client.isConnected() && !client.isConnecting()) {
			client.connect();
		}
	}

	public void onStop() {
		// Disconnects but keeps the client object, so onStart can reconnect it.
		disconnect2();
	}

	public void apply(View rootView) {
		bindLoginButton(rootView);
	}

	public void applyStyle(View rootView) {
		bindLoginButton(rootView);
	}
}

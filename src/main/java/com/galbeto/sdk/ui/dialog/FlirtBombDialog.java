/*
 * Shows a titleless dialog that lets the user pick one flirt message from a spinner and send it,
 * and closes once the server answers. onActivityCreated takes the flirt cast manager, the server
 * manager and the message list from the application and fills the spinner; the spinner and
 * send-button listeners are given this fragment. While the fragment is between onStart and onStop,
 * the server manager delivers SendFlirtcastAction results to onServerAction. That method tracks
 * success, hides the progress indicator and dismisses the dialog.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.manager.FlirtCastManager;
import com.galbeto.sdk.manager.ServerManager;
import com.galbeto.sdk.model.GATracking;

import java.util.List;

import tn.phoenix.api.actions.SendFlirtcastAction;

public class FlirtBombDialog extends DialogFragment {
	Spinner messageSpinner;
	/**
	 * Tag that addresses the hide-progress event posted when the server answers.
	 */
	static final String TAG = FlirtBombDialog.class.getName();
	private TextView titleText;
	private Button sendButton;

	/** Class members **/
	DatingApplication application;
	private FlirtCastManager flirtCastManager;
	List<String> messages;
	ServerManager flirtDispatcher;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return inflater.inflate(LayoutResources.dialog_send_flirtbomb, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A restored dialog is closed rather than rebuilt, so its fields stay null and onStart
		// skips registering with the server manager.
		if (savedInstanceState != null) {
			dismiss();
		} else {
			application = (DatingApplication) getActivity().getApplication();
			flirtCastManager = application.getFlirtCastManager();
			flirtDispatcher = application.getServerManager();

			messages = flirtCastManager.getMessages();

			setupSpinner();
		}
	}

	private void setupSpinner() {
		// With no message list the views are left unbound and the send button gets no listener.
		if (messages != null) {
			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_item, messages);
			spinnerAdapter.setDropDownViewResource(LayoutResources.list_item_text);

			titleText = (TextView) getView().findViewById(ViewIds.flirtcast_title_text);
			sendButton = (Button) getView().findViewById(ViewIds.flirtcast_send);

			titleText.setVisibility(View.GONE);
			sendButton.setText(getString(StringIds.flirtbomb).toUpperCase());

			messageSpinner = (Spinner) getView().findViewById(ViewIds.flirtcast_messages_spinner);

			messageSpinner.setAdapter(spinnerAdapter);
			messageSpinner.setOnItemSelectedListener(new FlirtMessageSelectionListener(this));

			sendButton.setOnClickListener(new FlirtBombSendListener(this));
		}
	}

	public void sendFlirtbomb() {
		// Runs the send task on the UI thread, whatever thread calls this.
		getActivity().runOnUiThread(new FlirtBombSendTask(this));
	}

	public void onServerAction(SendFlirtcastAction action) {
		if (action.isSuccess()) {
			application.getTrackingManager().trackCustomEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_SENDBOMBBTN_OK);
		}
		// The progress indicator is hidden and the dialog dismissed on failure as well as on
		// success; only success is tracked.
		application.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
		dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set in onActivityCreated, which runs before onStart on first creation.
		if (flirtDispatcher != null) {
			flirtDispatcher.registerServerActions(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (flirtDispatcher != null) {
			flirtDispatcher.unregisterAllServerActions(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.DialogNoTitle);
	}
}

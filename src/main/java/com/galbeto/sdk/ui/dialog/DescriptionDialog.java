/*
 * Shows an editable field prefilled with the current user's profile description and sends both
 * buttons to one shared click listener. The layout is inflated in onCreateView, but the
 * application reference and the field are only looked up in onActivityCreated, and the listener
 * and hideKeyboard rely on them being set. Text typed before a configuration change is saved into
 * the state bundle and, if it is not empty, shown in place of the profile value.
 */
package com.galbeto.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.profile.Profile;

/**
 * Dialog for editing profile's description
 * 
 */
public class DescriptionDialog extends DialogFragment {

	private static String DESCRIPTION_KEY = "description";

	/**
	 * One listener serves both buttons and reaches back into this fragment for the field, the
	 * application and dismissal.
	 */
	private View.OnClickListener buttonListener = new DescriptionButtonListener(
			this);

	DatingApplication app;
	EditText descriptionField;

	/**
	 * Text restored from saved state; when it is null or empty, the profile description is shown
	 * instead.
	 */
	private String savedDescription;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.dialog_edit_description,
				container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NORMAL, StyleResources.DialogNoTitle);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Reads descriptionField, so it relies on setupViews having already run.
		outState.putString(DESCRIPTION_KEY, descriptionField.getText()
				.toString());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (DatingApplication) getActivity().getApplication();

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(DESCRIPTION_KEY)) {
			savedDescription = savedInstanceState.getString(DESCRIPTION_KEY);
		}

		setupViews();
	}

	private void setupViews() {
		Profile profile = app.getUserManager().getCurrentUser();

		descriptionField = (EditText) getView().findViewById(
				ViewIds.dialog_description);
		// A field the user had emptied is therefore not kept: empty saved text falls back to the
		// profile value.
		if (!TextUtils.isEmpty(savedDescription)) {
			descriptionField.setText(savedDescription);
		} else {
			descriptionField.setText(profile.getDescription());
		}

		getView().findViewById(ViewIds.dialog_positive_button)
				.setOnClickListener(buttonListener);
		getView().findViewById(ViewIds.dialog_negative_button)
				.setOnClickListener(buttonListener);
	}

	/**
	 * Called by the button listener before dismissal, so the keyboard is closed whichever button
	 * was pressed.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(descriptionField.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}

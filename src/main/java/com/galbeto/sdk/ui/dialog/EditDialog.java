package com.galbeto.sdk.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;

/**
 * Dialog asking the gender missing from a registration
 */
public class EditDialog extends DialogFragment {

	EditDialogState state;
	RadioButton maleButton;
	RadioButton femaleButton;

	public static EditDialog newInstance() {
		return new EditDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.Dialog);
		super.onCreate(savedInstanceState);
		// the state is set on the instance
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.dialog_gender_selection, container, false);
		maleButton = (RadioButton) view.findViewById(ViewIds.dialog_radio_male);
		femaleButton = (RadioButton) view.findViewById(ViewIds.dialog_radio_female);
		view.findViewById(ViewIds.dialog_positive_button).setOnClickListener(new GenderConfirmListener(this));
		return view;
	}

	@Override
	public void onDestroyView() {
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	public void setState(EditDialogState state) {
		this.state = state;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (state != null) {
			state.onDialogDismissed();
		}
	}
}

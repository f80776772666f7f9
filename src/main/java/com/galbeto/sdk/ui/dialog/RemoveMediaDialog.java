/*
 * Confirmation dialog with a title message and accept and cancel buttons, whose click handling is
 * passed to listener objects that receive this fragment.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;

public class RemoveMediaDialog extends DialogFragment {
	String message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.Dialog);
		// Retained so the fragment and its message survive configuration changes.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		if (getDialog() != null && getRetainInstance()) {
			// Clearing the dismiss message keeps the destruction of the view during a
			// configuration change from dismissing the retained dialog.
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DatingApplication application = (DatingApplication) getActivity().getApplication();
		View view = inflater.inflate(LayoutResources.dialog_remove_media, container, false);

		TextView title = (TextView) view.findViewById(ViewIds.dialog_title);
		// message must be set through setMessage before the view is created; a later call does not
		// change the title already shown.
		title.setText(message);

		Button accept = (Button) view.findViewById(ViewIds.dialog_positive_button);
		accept.setOnClickListener(new RemoveMediaConfirmListener(this, application));

		Button cancel = (Button) view.findViewById(ViewIds.dialog_negative_button);
		cancel.setOnClickListener(new RemoveMediaCancelListener(this));

		return view;

	}

	public void setMessage(String message) {
		this.message = message;
	}
}

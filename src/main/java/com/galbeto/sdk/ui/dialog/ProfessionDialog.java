package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;

/**
 * Dialog for editing the profession of the own profile
 */
public class ProfessionDialog extends DialogFragment {

	DatingApplication app;
	EditText professionField;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NORMAL, StyleResources.DialogNoTitle);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		app = (DatingApplication) getActivity().getApplication();
		View view = inflater.inflate(LayoutResources.dialog_edit_profession, container, false);
		professionField = (EditText) view.findViewById(ViewIds.profession);
		if (savedInstanceState == null) {
			professionField.setText(app.getUserManager().getCurrentUser().getProfession());
		}
		view.findViewById(ViewIds.dialog_positive_button).setOnClickListener(new ProfessionConfirmListener(this));
		view.findViewById(ViewIds.dialog_negative_button).setOnClickListener(new DismissClickListener(this));
		return view;
	}
}

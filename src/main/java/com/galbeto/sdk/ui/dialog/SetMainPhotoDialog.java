package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;

/**
 * Confirms making the photo shown in the own photos pager the main photo
 */
public class SetMainPhotoDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.Dialog);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.dialog_set_main_photo, container, false);
		view.findViewById(ViewIds.dialog_positive_button).setOnClickListener(new SetMainPhotoConfirmListener(this));
		view.findViewById(ViewIds.dialog_negative_button).setOnClickListener(new DismissClickListener(this));
		return view;
	}
}

package com.galbeto.sdk.ui.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.squareup.picasso.Picasso;

/**
 * Preview of a photo picked to be sent in a chat, optionally saved to the own profile as well
 */
public class SendPhotoDialog extends DialogFragment {

	Uri contentUri;
	CheckBox saveToProfileCheck;
	DatingApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.Dialog);
		super.onCreate(savedInstanceState);
		contentUri = getArguments().getParcelable("key_content_uri");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		application = (DatingApplication) getActivity().getApplication();
		View view = inflater.inflate(LayoutResources.dialog_send_photo, container, false);

		ImageView photo = (ImageView) view.findViewById(ViewIds.photo_to_send);
		Picasso.with(application).load(contentUri).fit().centerInside().into(photo);

		saveToProfileCheck = (CheckBox) view.findViewById(ViewIds.save_to_photos_check);
		view.findViewById(ViewIds.dialog_positive_button).setOnClickListener(new SendPhotoClickListener(this));
		view.findViewById(ViewIds.dialog_negative_button).setOnClickListener(new DismissClickListener(this));
		return view;
	}
}

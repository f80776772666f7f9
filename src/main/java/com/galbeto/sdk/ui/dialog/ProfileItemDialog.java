package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.adapter.ProfileItemAdapter;

import tn.network.core.models.data.profile.Profile;

/**
 * The media of a profile full screen, opened at the item last selected
 */
public class ProfileItemDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.DialogFullScreen);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DatingApplication application = (DatingApplication) getActivity().getApplication();
		Profile profile = getArguments().getParcelable(Profile.class.getName());
		int position = getArguments().getInt("last_selected_item_position");

		View view = inflater.inflate(LayoutResources.section_viewpager_photo, container, false);
		ViewPager pager = (ViewPager) view.findViewById(ViewIds.pager);
		ProfileItemAdapter adapter = application.getAdapterFactory().createUserPhotosAdapter(application, profile);
		adapter.setOnPhotoClickListener(new DismissClickListener(this));
		pager.setAdapter(adapter);
		pager.setCurrentItem(position);
		return view;
	}
}

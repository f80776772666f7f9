package com.galbeto.sdk.ui.dialog;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.profile.ProfileSwipeEvent;

class SetMainPhotoConfirmListener implements View.OnClickListener {
	final SetMainPhotoDialog dialog;

	SetMainPhotoConfirmListener(SetMainPhotoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// the photos pager sets its selected photo as the main one
		((DatingApplication) dialog.getActivity().getApplication()).getEventBus().post(new ProfileSwipeEvent());
		dialog.dismiss();
	}
}

package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;

/**
 * Tells that a newer version of the app is available; unlike the forced update the user may go on
 */
public class AppUpdateNoticeDialog extends DefaultDialog {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMessage(getString(StringIds.update_app_motivation));
		setButtonTypes(ButtonType.NEGATIVE, ButtonType.POSITIVE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListener(new AppUpdateNoticeListener((DatingApplication) getActivity().getApplication()));
	}
}

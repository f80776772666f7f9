package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.DatingApplication;

class AppUpdateNoticeListener extends DefaultDialogListenerAdapter {
	final DatingApplication application;

	AppUpdateNoticeListener(DatingApplication application) {
		this.application = application;
	}

	@Override
	public void onPositive() {
		application.getFragmentMediator().openAppUpdate();
	}
}

package com.galbeto.sdk.ui.dialog;

import android.view.View;

class ScreenNameConfirmListener implements View.OnClickListener {
	final ChangeScreenNameDialog dialog;

	ScreenNameConfirmListener(ChangeScreenNameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.submitScreenName();
	}
}

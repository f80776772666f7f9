package com.galbeto.sdk.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final DialogFragment dialog;

	DismissClickListener(DialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Dismisses the generic dialog on its positive button, then notifies the listener if one is set.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class PositiveButtonListener implements View.OnClickListener {

	final DefaultDialog dialog;

	PositiveButtonListener(DefaultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onPositive();
		}
	}
}

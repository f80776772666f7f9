/*
 * Dismisses the generic dialog on its neutral button, then notifies the listener if one is set.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class NeutralButtonListener implements View.OnClickListener {

	final DefaultDialog dialog;

	NeutralButtonListener(DefaultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onNeutral();
		}
	}
}

/*
 * Dismisses the generic dialog on its negative button, then notifies the listener if one is set.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class NegativeButtonListener implements View.OnClickListener {

	final DefaultDialog dialog;

	NegativeButtonListener(DefaultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onNegative();
		}
	}

}

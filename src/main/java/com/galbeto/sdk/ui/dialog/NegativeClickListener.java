/*
 * Cancel button of the date picker: tells the listener, if any, that no date was chosen, then
 * dismisses.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

	final DatePickerDialog dialog;

	NegativeClickListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onCancel();
		}
		dialog.dismiss();
	}
}

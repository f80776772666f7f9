/*
 * Confirm button of the date picker: passes the calendar's time in milliseconds, as built by the
 * wheel listeners, to the listener if set, then dismisses.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

	final DatePickerDialog dialog;

	PositiveClickListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener
					.onDateSelected(dialog.calendar.getTimeInMillis());
		}
		dialog.dismiss();
	}
}

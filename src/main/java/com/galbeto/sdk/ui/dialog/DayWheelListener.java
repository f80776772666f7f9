/*
 * Keeps the date picker's shared calendar in step with its day wheel as the user scrolls it.
 */
package com.galbeto.sdk.ui.dialog;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DayWheelListener implements OnWheelChangedListener {

	final DatePickerDialog dialog;

	DayWheelListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Wheel positions start at zero while days start at one, so position 0 sets day 1.
		dialog.calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
	}
}

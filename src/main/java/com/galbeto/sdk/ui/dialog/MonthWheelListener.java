/*
 * Stores the chosen month in the picker's calendar, then refreshes the day wheel for that month's
 * length.
 */
package com.galbeto.sdk.ui.dialog;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MonthWheelListener implements OnWheelChangedListener {

	final WheelView dayWheel;
	final DatePickerDialog dialog;

	MonthWheelListener(DatePickerDialog dialog, WheelView dayWheel) {
		this.dialog = dialog;
		this.dayWheel = dayWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Calendar months are zero-based, so wheel position 0 sets January.
		dialog.calendar.set(Calendar.MONTH, newValue);
		dialog.updateDays(dayWheel, dialog.calendar);
	}

}

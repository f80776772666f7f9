/*
 * Turns the year wheel's position into a year, stores it in the picker's calendar and refreshes
 * the day wheel, since the valid days can change with the year.
 */
package com.galbeto.sdk.ui.dialog;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class YearWheelListener implements OnWheelChangedListener {

	final int baseYear;
	final WheelView dayWheel;
	final DatePickerDialog dialog;

	YearWheelListener(DatePickerDialog dialog, int baseYear, WheelView dayWheel) {
		this.dialog = dialog;
		this.baseYear = baseYear;
		this.dayWheel = dayWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Position 3 with base year 1990 gives 1993.
		int year = baseYear + newValue;
		dialog.calendar.set(Calendar.YEAR, year);
		// The day refresh is skipped while the fragment has no activity, but the year is still
		// stored.
		if (dialog.getActivity() != null)
			dialog.updateDays(dayWheel, dialog.calendar);

	}

}

/*
 * Shows a dialog fragment with year, month and day wheels, seeded from a Calendar stored in the
 * fragment arguments. newInstance packs the start time and year bounds into arguments, and
 * onCreate reads them back, preferring saved state. onSaveInstanceState writes the same keys, so a
 * recreated dialog keeps the current selection. Once the activity exists, initWheels builds the
 * adapters and attaches listener objects that receive this dialog, and updateDays rebuilds the day
 * wheel to fit a given Calendar's month. The dialog dismisses itself on start unless setListener
 * was called first.
 */
package com.galbeto.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.adapter.SelectableNumericWheelAdapter;
import com.galbeto.sdk.ui.adapter.StringWheelAdapter;

public class DatePickerDialog extends DialogFragment {

	protected Calendar calendar;
	/**
	 * Default span below maxYear; it stays 100 when the caller passes 0, because putArguments
	 * omits zero values.
	 */
	private int minYearShift = 100;
	/**
	 * Zero means unset; initWheels then replaces it with the current year minus 18.
	 */
	private int maxYear;
	OnDateSelectedListener listener;

	public static DatePickerDialog newInstance(long timeInMillis, int maxYear,
			int minYearShift) {
		DatePickerDialog dialog = new DatePickerDialog();
		putArguments(dialog, timeInMillis, maxYear, minYearShift);
		return dialog;
	}

	protected static void putArguments(DatePickerDialog dialog,
			long timeInMillis, int maxYear, int minYearShift) {
		Bundle args = new Bundle();
		Calendar calendar = Calendar.getInstance();
		// A zero time means "now", the instance's default.
		if (timeInMillis != 0) {
			calendar.setTimeInMillis(timeInMillis);
		}
		args.putSerializable("timeInMillis", calendar);
		// Zero values are left out of the bundle, so onCreate reads 0 for max_year and falls back
		// to the field default for min_year_shift.
		if (maxYear != 0)
			args.putInt("max_year", maxYear);
		if (minYearShift != 0)
			args.putInt("min_year_shift", minYearShift);

		dialog.setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved state wins over the arguments, so after recreation the wheels show the last chosen
		// date, not the initial one.
		Bundle data = savedInstanceState;
		if (savedInstanceState == null) {
			data = getArguments();
		}
		calendar = (Calendar) data.getSerializable("timeInMillis");
		maxYear = data.getInt("max_year");
		minYearShift = data.getInt("min_year_shift", minYearShift);

		setStyle(STYLE_NO_TITLE, StyleResources.Dialog);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// listener is not part of the saved state, so a recreated dialog closes here unless
		// setListener is called again before it starts.
		if (listener == null) {
			// No OnDateSelectedListener has been set, so nobody would get the
			// result. Dismiss the DatePickerDialog.
			dismiss();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("timeInMillis", calendar);
		outState.putInt("max_year", maxYear);
		outState.putInt("min_year_shift", minYearShift);

		super.onSaveInstanceState(outState);
	}

	protected int getLayoutId() {
		return LayoutResources.dialog_date_picker;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	public void initWheels() {
		View rootView = getView();

		WheelView yearPicker = (WheelView) rootView
				.findViewById(ViewIds.date_picker_wheel_year);
		WheelView monthPicker = (WheelView) rootView
				.findViewById(ViewIds.date_picker_wheel_month);
		WheelView dayPicker = (WheelView) rootView
				.findViewById(ViewIds.date_picker_wheel_day);

		int year = calendar.get(Calendar.YEAR);

		if (maxYear == 0) {
			// With the default shift and current year Y, the wheel runs from Y-118 to Y-18.
			maxYear = Calendar.getInstance().get(Calendar.YEAR) - 18;
		}
		int minYear = maxYear - minYearShift;

		// The wheel index counts from minYear: with minYear 1900, a calendar year of 1985 sits at
		// index 85.
		int currentPosition = year - minYear;
		yearPicker.setViewAdapter(createNumericAdapter(getActivity(), minYear, maxYear,
				currentPosition));
		yearPicker.setCurrentItem(currentPosition);
		yearPicker.addChangingListener(new YearWheelListener(this, minYear, dayPicker));

		int month = calendar.get(Calendar.MONTH);

		// getMonths returns 13 entries for the Gregorian calendar, the last one empty, so only the
		// first twelve are kept.
		String[] monthNames = new DateFormatSymbols().getMonths();
		String[] months = new String[12];
		for (int i = 0; i < monthNames.length; i++) {
			if (i < 12)
				months[i] = monthNames[i];
		}

		monthPicker.setViewAdapter(createStringAdapter(getActivity(), months, month));
		monthPicker.setCurrentItem(month);
		monthPicker.addChangingListener(new MonthWheelListener(this, dayPicker));

		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// The day wheel holds 1..maxDay, so a day's index is day minus one.
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayPicker.setViewAdapter(createNumericAdapter(getActivity(), 1, maxDay,
				dayOfMonth - 1));
		dayPicker.setCurrentItem(dayOfMonth - 1);
		dayPicker.addChangingListener(new DayWheelListener(this));

		Button positiveButton = (Button) rootView
				.findViewById(ViewIds.dialog_positive_button);
		positiveButton.setOnClickListener(new PositiveClickListener(this));
		Button negativeButton = (Button) rootView
				.findViewById(ViewIds.dialog_negative_button);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(new NegativeClickListener(this));

	}

	protected SelectableNumericWheelAdapter createNumericAdapter(
			Context context, int minValue, int maxValue, int current) {
		return new SelectableNumericWheelAdapter(context, minValue, maxValue,
				current);
	}

	protected StringWheelAdapter createStringAdapter(Context context,
			String[] items, int current) {
		return new StringWheelAdapter(context, items, current);
	}

	final void updateDays(WheelView days, Calendar calendar) {
		int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// This clamps the old selection to the new month: index 30 (day 31) moved to a 30-day
		// month becomes index 29, day 30.
		int preselected = Math.min(maxDate - 1, days.getCurrentItem());
		days.setViewAdapter(createNumericAdapter(getActivity(), 1, maxDate, preselected));
		days.setCurrentItem(preselected, true);
	}

	public void setListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The wheels are built here because getView returns the root view only after onCreateView
		// has run.
		initWheels();
	}

}

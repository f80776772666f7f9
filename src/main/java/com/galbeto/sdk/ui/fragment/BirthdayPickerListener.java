/*
 * Receives the date chosen in the birthday picker, formats it as the text of the registration
 * fragment's birthday field and stores the raw millisecond value in its registration data;
 * cancelling changes nothing.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.dialog.OnDateSelectedListener;
import com.galbeto.sdk.util.AndroidUtils;

class BirthdayPickerListener implements OnDateSelectedListener {

	final BirthdayClickListener clickListener;

	BirthdayPickerListener( BirthdayClickListener clickListener ) {
		this.clickListener = clickListener;
	}

	@Override
	public void onDateSelected(long date) {
		String debugdate = AndroidUtils.formatDate( date, clickListener.registrationFragment.getDatingApplication() );
		clickListener.registrationFragment.setBirthdayText( String.valueOf( debugdate ) );
		clickListener.registrationFragment.registrationData.setBirthdayTime(date);
	}

	@Override
	public void onCancel() {

	}
}

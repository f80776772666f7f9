/*
 * Opens a date picker when the birthday field is clicked: it resets the hint color, starts the
 * picker at the stored birthday or a default, and sends the chosen date to the
 * BirthdayPickerListener built once in the constructor.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.ui.dialog.OnDateSelectedListener;

class BirthdayClickListener implements View.OnClickListener {

	OnDateSelectedListener birthdayPicker;
	final BaseRegistrationFragment registrationFragment;

	BirthdayClickListener( BaseRegistrationFragment birthdayClickListener ) {
		this.registrationFragment = birthdayClickListener;
		birthdayPicker = new BirthdayPickerListener( this );
	}

	@Override
	public void onClick( View v ) {

		registrationFragment.setBirthdayHintColor( registrationFragment.getResources().getColor( ColorResourceIds.auth_textColorPrimary ) );

		// A stored time of 0 means no birthday has been picked yet, so the picker opens at the
		// fragment's default date.
		long date = registrationFragment.registrationData.getBirthdayTime() != 0
			? registrationFragment.registrationData.getBirthdayTime()
			: registrationFragment.defaultBirthdayMillis();

		registrationFragment.getUiHelper().showDatePicker( date, birthdayPicker );
	}


}

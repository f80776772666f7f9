package com.galbeto.sdk.ui.dialog;

import android.view.View;

import tn.network.core.models.data.profile.Gender;

class GenderConfirmListener implements View.OnClickListener {

	final EditDialog dialog;

	GenderConfirmListener(EditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Gender gender = null;
		if (dialog.maleButton.isChecked()) {
			gender = Gender.MALE;
		} else if (dialog.femaleButton.isChecked()) {
			gender = Gender.FEMALE;
		}
		if (gender != null) {
			if (dialog.state != null) {
				dialog.state.onGenderChosen(gender);
			}
			dialog.dismiss();
		}
	}
}

package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.StringIds;

public class SomethingWentWrongDialog extends DefaultDialog {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMessage(getString(StringIds.error_occurred_try_again));
		setPositiveButtonText(getString(StringIds.ok));
		setButtonTypes(ButtonType.POSITIVE);
	}
}

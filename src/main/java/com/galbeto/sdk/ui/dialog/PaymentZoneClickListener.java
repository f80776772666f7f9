package com.galbeto.sdk.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.payment.PaymentZone;

class PaymentZoneClickListener implements View.OnClickListener {
	final DialogFragment dialog;
	final PaymentZone zone;

	PaymentZoneClickListener(DialogFragment dialog, PaymentZone zone) {
		this.dialog = dialog;
		this.zone = zone;
	}

	@Override
	public void onClick(View v) {
		DatingApplication application = (DatingApplication) dialog.getActivity().getApplication();
		application.getPaymentManager().startPaymentForZone(zone);
		dialog.dismiss();
	}
}

package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.payment.PaymentZone;

class PaymentZoneListener extends DefaultDialogListenerAdapter {
	final DatingApplication application;
	final PaymentZone zone;

	PaymentZoneListener(DatingApplication application, PaymentZone zone) {
		this.application = application;
		this.zone = zone;
	}

	@Override
	public void onPositive() {
		application.getPaymentManager().startPaymentForZone(zone);
	}
}

package com.galbeto.sdk.ui.dialog;

class PaymentDialogListener extends DefaultDialogListenerAdapter {
	final PaymentDialog dialog;

	PaymentDialogListener(PaymentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPositive() {
		dialog.application.getPaymentManager().startVariantPayment(dialog.variantData, dialog.userId);
	}
}

package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.model.payment.PaymentZone;

/**
 * Feature choice of the new design: the features promotion leading to the features purchase
 */
public class NewFeatureChoiceDialog extends FeaturePopupDialog {

	@Override
	protected PaymentZone getPaymentZone() {
		return PaymentZone.ADMIN_BUY_FEATURES;
	}
}

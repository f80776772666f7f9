package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.model.payment.PaymentZone;

/**
 * Lists the paid communication features and leads to their purchase
 */
public class FeatureChoiceDialog extends DefaultDialog {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(StringIds.payment_what_are_features));
		setMessage(getString(StringIds.communications_paid_feature) + "\n"
				+ getString(StringIds.communications_paid_feature_communicate) + "\n"
				+ getString(StringIds.communications_paid_feature_view) + "\n"
				+ getString(StringIds.communications_paid_feature_check) + "\n"
				+ getString(StringIds.communications_paid_feature_get));
		setPositiveButtonText(getString(StringIds.payment_features_continue));
		setButtonTypes(ButtonType.NEGATIVE, ButtonType.POSITIVE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListener(new PaymentZoneListener((DatingApplication) getActivity().getApplication(),
				PaymentZone.ADMIN_BUY_FEATURES));
	}
}

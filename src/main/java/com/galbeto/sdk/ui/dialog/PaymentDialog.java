package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;

import tn.network.core.models.data.payment.PaymentVariantData;

/**
 * Offers the payment variant that unlocks a paid feature towards a user
 */
public class PaymentDialog extends DefaultDialog {

	String userId;
	PaymentVariantData variantData;
	DatingApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getArguments().getString("user_id");
		variantData = getArguments().getParcelable("payment_data");

		setMessage(getString(StringIds.communications_paid_feature));
		setPositiveButtonText(getString(StringIds.payment_banner_button_text));
		setButtonTypes(ButtonType.NEGATIVE, ButtonType.POSITIVE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		application = (DatingApplication) getActivity().getApplication();
		setListener(new PaymentDialogListener(this));
	}
}

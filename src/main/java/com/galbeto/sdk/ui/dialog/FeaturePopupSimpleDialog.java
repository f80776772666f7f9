package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.model.payment.PaymentZone;

/**
 * The features promotion as a plain dialog
 */
public class FeaturePopupSimpleDialog extends DefaultDialog {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(StringIds.dialog_feature_banner));
		setMessage(getString(StringIds.dialog_feature_top_search) + "\n"
				+ getString(StringIds.dialog_feature_profile_search) + "\n"
				+ getString(StringIds.dialog_feature_message_status) + "\n"
				+ getString(StringIds.dialog_feature_profile_badge));
		setPositiveButtonText(getString(StringIds.dialog_feature_get_button));
		setButtonTypes(ButtonType.NEGATIVE, ButtonType.POSITIVE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListener(new PaymentZoneListener((DatingApplication) getActivity().getApplication(),
				PaymentZone.POPUP_FEATURES));
	}
}

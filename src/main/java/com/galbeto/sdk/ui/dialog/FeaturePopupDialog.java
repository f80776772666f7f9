package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentZone;

/**
 * Promotion of the paid features (top of the search, profile badge, message status...)
 */
public class FeaturePopupDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.DialogNoTitle);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.dialog_popup_feature, container, false);
		view.findViewById(ViewIds.getfeature_button).setOnClickListener(new PaymentZoneClickListener(this, getPaymentZone()));
		view.findViewById(ViewIds.close_promotion).setOnClickListener(new DismissClickListener(this));
		return view;
	}

	protected PaymentZone getPaymentZone() {
		return PaymentZone.POPUP_FEATURES;
	}
}

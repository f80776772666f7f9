package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;

import java.util.Locale;

/**
 * Invites the user to rate the app; the tracking labels tell where the invitation was shown
 */
public class ReviewDialog extends DefaultDialog {

	public enum FromType {
		LOGIN,
		AFTER_PAYMENT,
		AFTER_MESSAGE
	}

	static class TrackingLabels {
		final String positiveLabel;
		final String negativeLabel;

		TrackingLabels(FromType fromType) {
			String source = fromType.name().toLowerCase(Locale.US);
			positiveLabel = "rate_" + source;
			negativeLabel = "later_" + source;
		}
	}

	DatingApplication application;
	TrackingLabels trackingLabels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FromType fromType = FromType.values()[getArguments().getInt("FROM_KEY")];
		trackingLabels = new TrackingLabels(fromType);

		setTitle(getString(StringIds.dialog_rate_app_title));
		setMessage(getString(StringIds.dialog_rate_app_invite));
		setPositiveButtonText(getString(StringIds.dialog_rate_app_button));
		setButtonTypes(ButtonType.NEGATIVE, ButtonType.POSITIVE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		application = (DatingApplication) getActivity().getApplication();
		setListener(new RateAppCallback(this));
	}
}

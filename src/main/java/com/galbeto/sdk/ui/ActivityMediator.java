/*
 * Starts the payment screen from whichever activity the application's mediator currently holds.
 */
package com.galbeto.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.ui.activity.PaymentActivity;

public class ActivityMediator {

	private DatingApplication application;

	public ActivityMediator(Context context) {
		application = (DatingApplication) context.getApplicationContext();
	}

	public void startPaymentActivity(StartPaymentInfo paymentInfo) {
		Activity activity = application.getMediator().getActivity();
		// Launching from an activity rather than the application context means no new-task flag is
		// needed.
		Intent intent = new Intent(activity, PaymentActivity.class);
		// The extra is keyed by StartPaymentInfo's simple class name, so the payment screen must
		// read it under the same key.
		intent.putExtra(StartPaymentInfo.class.getSimpleName(), paymentInfo);

		activity.startActivity(intent);
	}
}

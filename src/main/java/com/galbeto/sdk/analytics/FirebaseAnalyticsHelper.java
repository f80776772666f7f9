/*
 * Forwards selected analytics calls to Firebase Analytics. init, run from the base constructor,
 * obtains the FirebaseAnalytics instance. The constructor then registers on the event bus so each
 * PushEvent sets the Firebase user id. Page views are ignored.
 */
package com.galbeto.sdk.analytics;

import android.content.Context;
import android.os.Bundle;

import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.Pages;
import com.google.firebase.analytics.FirebaseAnalytics;

import tn.network.core.models.data.payment.GWPayload;
import tn.network.core.models.data.payment.GooglePurchaseOrder;
import tn.phoenix.api.GsonConfig;

public class FirebaseAnalyticsHelper extends BaseAnalyticsHelper {

	/**
	 * Assigned in init and declared without an initializer, so the value set during the base
	 * constructor survives.
	 */
	protected FirebaseAnalytics firebaseAnalytics;

	public FirebaseAnalyticsHelper(Context context) {
		super(context);
		application.getEventBus().register(this);
	}

	public void onEvent(PushEvent eventLogin) {
		firebaseAnalytics.setUserId(application.getUserManager().getCurrentUserId());
	}

	@Override
	public void init() {
		firebaseAnalytics = FirebaseAnalytics.getInstance(application);
	}

	@Override
	public void trackPage(Pages page) {
	}

	@Override
	public void trackEvent(Category cat, Action action, String message) {
		// Only INSTALL, REGISTRATION and PAYMENT_GW reach Firebase, logged under the category
		// name; all other categories are dropped.
		switch (cat) {
			case INSTALL:
			case REGISTRATION:
			case PAYMENT_GW:
				Bundle bundle = new Bundle();
				bundle.putString("action", action.toString());
				bundle.putString("label", message);
				firebaseAnalytics.logEvent(cat.toString(), bundle);
				break;
		}
	}

	@Override
	public void trackCustomEvent(String eventMessage) {
		Bundle bundle = new Bundle();
		// The message serves as both the event name and the value of the custom_event_tracking
		// parameter.
		bundle.putString("custom_event_tracking", eventMessage);
		this.firebaseAnalytics.logEvent(eventMessage, bundle);
	}

    @Override
    public void trackEventWithParams(String eventMessage, Bundle bundle) {
        this.firebaseAnalytics.logEvent(eventMessage, bundle);
    }

    @Override
	public void trackPurchase(GooglePurchaseOrder purchase) {
		String devPayload = purchase.getDeveloperPayload();
		GWPayload gwPayload = GsonConfig.getDefault().fromJson(devPayload, GWPayload.class);
		Bundle bundle = new Bundle();
		bundle.putString("currency", gwPayload.getCurrencyCode());
		// The raw price amount is sent as a string without dividing, so 4990000 is logged as
		// "4990000".
		bundle.putString("value", String.valueOf(gwPayload.getPriceAmount()));
		bundle.putString("transaction_id", purchase.getOrderId());
		bundle.putString("item_id", gwPayload.getProductId());

        firebaseAnalytics.logEvent("ecommerce_purchase", bundle);
	}

}

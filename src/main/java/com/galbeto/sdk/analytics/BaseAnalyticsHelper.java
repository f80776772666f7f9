/*
 * Common base for the analytics back ends: it holds the DatingApplication and declares the page,
 * event, custom event and purchase calls each helper implements.
 */
package com.galbeto.sdk.analytics;

import android.content.Context;
import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.Pages;

import tn.network.core.models.data.payment.GooglePurchaseOrder;

public abstract class BaseAnalyticsHelper {

	protected DatingApplication application;

	public BaseAnalyticsHelper(Context context) {
		// The context's application must be a DatingApplication, or the cast throws
		// ClassCastException.
		application = (DatingApplication) context.getApplicationContext();
		// init runs before the subclass constructor body and field initializers, so subclass
		// fields set in init must have no initializer or it would overwrite them.
		init();
	}

	public abstract void init();

	public abstract void trackPage(Pages page);

	public abstract void trackEvent(Category cat, Action action, String message);

	public abstract void trackCustomEvent(String eventMessage);
    public abstract void trackEventWithParams(String eventMessage, Bundle bundle);


	public abstract void trackPurchase(GooglePurchaseOrder purchase);
}

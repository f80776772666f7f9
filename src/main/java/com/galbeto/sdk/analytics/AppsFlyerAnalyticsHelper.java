/*
 * Starts AppsFlyer tracking and reports registrations, the user id and purchases to it, plus a
 * Facebook registration event when Facebook is enabled. Tracking starts in init, which the base
 * constructor calls. The same call registers the helper on the application event bus so the
 * onEvent handlers receive events. Page, category, custom and bundle events are accepted but not
 * forwarded.
 */
package com.galbeto.sdk.analytics;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.ProfileErrorEvent;
import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.util.Logger;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

import tn.network.core.models.data.payment.GWPayload;
import tn.network.core.models.data.payment.GooglePurchaseOrder;
import tn.phoenix.api.GsonConfig;

public class AppsFlyerAnalyticsHelper extends BaseAnalyticsHelper {
    public AppsFlyerAnalyticsHelper(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // Runs from the base constructor, before this class's constructor body; the dev key comes
        // from a string resource.
        AppsFlyerLib.getInstance().startTracking(application, application.getString(StringIds.appsflyer_key));
        AppsFlyerLib.getInstance().setDebugLog(Logger.isDebug());
        application.getEventBus().register(this);
    }

    /**
     * Every ProfileErrorEvent is reported as a completed registration; the Facebook event is sent
     * only when the Facebook manager is enabled.
     */
    public void onEvent(ProfileErrorEvent errorData) {
        AppsFlyerLib.getInstance().trackEvent(application, "af_complete_registration", null);

        if (application.getFacebookManager().isEnabled()) {

            AppEventsLogger logger = AppEventsLogger.newLogger((Context) application);
            Bundle params = new Bundle();
            params.putString("fb_registration_method", "default");
            logger.logEvent("fb_mobile_complete_registration");
        }
    }

    public void onEvent(PushEvent eventLogin) {
        // Links later AppsFlyer events to the current user id each time a PushEvent arrives.
        AppsFlyerLib.getInstance().setCustomerUserId(application.getUserManager().getCurrentUserId());
    }

    @Override
    public void trackPage(Pages page) {
    }

    @Override
    public void trackEvent(Category category, Action action, String message) {

    }

    @Override
    public void trackCustomEvent(String eventMessage) {

    }

    @Override
    public void trackPurchase(GooglePurchaseOrder purchase) {
        String devPayload = purchase.getDeveloperPayload();
        // The order's developer payload must be GWPayload JSON; price, product and currency all
        // come from it rather than from the order.
        GWPayload gwPayload = GsonConfig.getDefault().fromJson(devPayload, GWPayload.class);
        Map<String, Object> value = new HashMap<>();
        // Dividing by one million turns the stored amount into units, e.g. 4990000 becomes 4.99.
        value.put("af_revenue", gwPayload.getPriceAmount() / 1000000d);
        value.put("af_content_type", "subscription");
        value.put("af_content_id", gwPayload.getProductId());
        value.put("af_currency", gwPayload.getCurrencyCode());

        AppsFlyerLib.getInstance().trackEvent(application, "af_purchase", value);
    }

    @Override
    public void trackEventWithParams(String eventMessage, Bundle bundle) {

    }
}

/*
 * Fans out page, event, custom-event, parameterised-event and purchase tracking to a list of
 * analytics helpers, sending each call to every helper in list order. The constructor caches the
 * application and builds a separate Google Analytics tracker that is used only to read the client
 * id. It then fills the helper list through initHelpers. The many public overloads are aliases
 * that end in five loops: trackPage, trackEvent with a string label, trackScreenEvent, logEvent
 * and trackPurchase.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.analytics.AppsFlyerAnalyticsHelper;
import com.galbeto.sdk.analytics.BaseAnalyticsHelper;
import com.galbeto.sdk.analytics.FirebaseAnalyticsHelper;
import com.galbeto.sdk.analytics.GaAnalyticsHelper;
import com.galbeto.sdk.model.GATracking;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.payment.GooglePurchaseOrder;

public class AnalyticsManager {

    /**
     * Filled once by initHelpers; every tracking loop walks it in insertion order.
     */
    protected List<BaseAnalyticsHelper> helpers = new ArrayList<>();
    protected DatingApplication app;

    private Tracker gaTracker;

    public AnalyticsManager(Context context) {
        app = (DatingApplication) context.getApplicationContext();

        gaTracker = GoogleAnalytics.getInstance(app).newTracker(StringIds.ga_trackingId);

        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own field initialisers and constructor body.
        initHelpers();
    }

    protected void initHelpers() {
        helpers.add(new AppsFlyerAnalyticsHelper(app));

        helpers.add(new GaAnalyticsHelper(app));
        helpers.add(new FirebaseAnalyticsHelper(app));
    }

    public void trackPage(GATracking.Pages page) {
        for (BaseAnalyticsHelper helper : helpers) {
            helper.trackPage(page);
        }

    }

    public void trackEvent(GATracking.Category category, GATracking.Action action, GATracking.Label label) {
        // The label is turned into its string form here, so a null label throws before any helper
        // is reached.
        trackEvent(category, action, label.toString());
    }

    public void trackAction(GATracking.Category category, GATracking.Action action, GATracking.Label label) {
        // Same path as trackEvent with a label: the label becomes a string and every helper
        // receives the event.
        trackEvent(category, action, label);
    }

    public void trackPageView(GATracking.Pages page) {
        trackPage(page);
    }

    public void trackEvent(GATracking.CustomEvent customEvent) {
        trackCustomEvent(customEvent);
    }

    public void trackCustomEvent(String eventName) {
        // Custom events, by name or by enum, all end in trackScreenEvent, which calls
        // trackCustomEvent on each helper.
        trackScreenEvent(eventName);
    }

    public void trackCustomEvent(GATracking.CustomEvent customEvent) {
        trackScreenEvent(customEvent.toString());
    }

    public void trackEvent(GATracking.Category category, GATracking.Action action, String label) {
        for (BaseAnalyticsHelper helper : helpers) {
            helper.trackEvent(category, action, label);
        }
    }

    public void trackScreenEvent(String eventName) {
        for (BaseAnalyticsHelper helper : helpers) {
            helper.trackCustomEvent(eventName);
        }
    }

    public void logEvent(String eventName, Bundle params) {
        for (BaseAnalyticsHelper helper : helpers) {
            helper.trackEventWithParams(eventName, params);
        }
    }

    public String getClientId() {
        // Reads the client id parameter from the tracker built in the constructor; no helper is
        // involved.
        return gaTracker.get("&cid");
    }

    public void trackPurchase(GooglePurchaseOrder order) {
        for (BaseAnalyticsHelper helper : helpers) {
            helper.trackPurchase(order);
        }
    }
}

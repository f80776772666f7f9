/*
 * Pushes screen views and events into the Google Tag Manager data layer, each one enriched with
 * user dimensions. init loads the tag manager container and subscribes to profile server actions
 * and push events. A PushEvent caches the client id. A later successful own-profile response
 * builds containerValues from the profile's analytics data, that cached id, the store market and
 * any referrer query parameters. trackPage, trackEvent and trackCustomEvent each merge these
 * values into their own map before pushing.
 */
package com.galbeto.sdk.analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.RawRes;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.settings.ServerSettings;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.Logger;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tn.network.core.models.data.AnalyticsData;
import tn.network.core.models.data.payment.GooglePurchaseOrder;
import tn.phoenix.api.actions.ProfileAction;

public class GaAnalyticsHelper extends BaseAnalyticsHelper {

	/**
	 * Assigned in init during the base constructor; this and amazonBuild carry no initializer, so
	 * that value is kept.
	 */
	private TagManager tagManager;

	private boolean amazonBuild;

	/**
	 * Its initializer runs after init, which does not write it; until a profile response arrives,
	 * every push carries only its own keys.
	 */
	private Map<String, Object> containerValues = Collections.emptyMap();

	public GaAnalyticsHelper(Context context) {
		super(context);
	}

	@Override
	public void init() {
		tagManager = TagManager.getInstance(application);
		application.getNetworkManager().registerServerAction(this, ProfileAction.class);
		amazonBuild = application.getResources().getBoolean(BoolRes.is_amazon_build);

		setupContainer();

		application.getEventBus().register(this);
	}

	/**
	 * Read only when applyAnalyticsData builds the map, so a client id cached after the last
	 * profile response is missing until the next one.
	 */
	private String cachedUserId;

	public void onEvent(PushEvent eventLogin) {
		cachedUserId = application.getAnalyticsManager().getClientId();
	}


	private void setupContainer() {

		int defultContainer64 = RawRes.defaultcontainer_binary;
		int gtm_containerId = StringIds.gtm_containerId;
		AndroidUtils.requireNonEmptyString(application, gtm_containerId);

		// The container id resource is checked first and the raw resource serves as the default
		// container; the callback waits at most two seconds.
		tagManager.loadContainerPreferNonDefault(getResourceString(gtm_containerId), defultContainer64)
			.setResultCallback(new ContainerCallback(this), 2, TimeUnit.SECONDS);
	}

	private void applyAnalyticsData(final AnalyticsData data) {
		// A null payload keeps the previous values.
		if (data == null) return;

		// Keys are tag names read from string resources; the market is Amazon or GooglePlay
		// depending on the is_amazon_build flag.
		containerValues = DataLayer.mapOf(
			getResourceString(StringIds.gtm_userId_tag), data.getUserId(),
			getResourceString(StringIds.gtm_landingId_tag), data.getLandingId(),
			getResourceString(StringIds.gtm_gender_tag), data.getGender(),
			getResourceString(StringIds.gtm_loginPlatform_tag), data.getLoginPlatform(),
			getResourceString(StringIds.gtm_loginActionWay_tag), data.getLoginActionWay(),
			getResourceString(StringIds.gtm_regActionWay_tag), data.getRegActionWay(),
			getResourceString(StringIds.gtm_regSource_tag), data.getRegSource(),
			getResourceString(StringIds.gtm_regPlatform_tag), data.getRegPlatform(),
			getResourceString(StringIds.gtm_everPaid_tag), data.getEverPaid(),
			getResourceString(StringIds.gtm_paidStatus_tag), data.getPaidStatus(),
			getResourceString(StringIds.gtm_registrationDate_tag), data.getRegistrationDate(),
			getResourceString(StringIds.gtm_confirmationDate_tag), data.getConfirmationDate(),
			getResourceString(StringIds.gtm_client_id), cachedUserId,
			getResourceString(StringIds.gtm_market), amazonBuild ? "Amazon" : "GooglePlay");
		final String referringUrl = application.getPreferences().getReferrer();
		if (!TextUtils.isEmpty(referringUrl)) {
			// The referrer is parsed as a query string by appending it after the server URL and
			// /?. For example, utm_source=a&utm_medium=b adds the keys utm_source and utm_medium.
			// Only the first value of a repeated name is kept, and a name equal to a tag above
			// replaces that entry.
			Uri uri = Uri.parse(ServerSettings.getInstance(application).serverUrl + "/?" + referringUrl);
			for (String queryParameterName : uri.getQueryParameterNames()) {
				containerValues.put(queryParameterName, uri.getQueryParameter(queryParameterName));
			}
		}

	}

	public void onServerAction(ProfileAction action) {
		// Only successful responses for the user's own profile update the dimensions.
		if (action.isSuccess() && action.isOwnProfileRequest()) {
			applyAnalyticsData(action.getResponse().getData().getAnalyticsData());
		}
	}

	@Override
	public void trackPage(Pages page) {
		Map<String, Object> params = DataLayer.mapOf(getResourceString(StringIds.gtm_screenViewName_tag), page.toString());
		// Container values are added last, so a key present in both replaces the screen name
		// entry.
		params.putAll(containerValues);
		tagManager.getDataLayer().pushEvent(getResourceString(StringIds.gtm_screen_view_tag), params);
	}

	private String getResourceString(int resId) {
		return application.getResources().getString(resId);
	}

	@Override
	public void trackEvent(Category cat, Action action, String message) {
		// In debug builds a null label fails fast; in other builds it is pushed as null.
		if (Logger.isDebug() && message == null) throw new IllegalArgumentException("Custom event label can not be null");
		Map<String, Object> data = DataLayer.mapOf(getResourceString(StringIds.gtm_eventCategory_tag), cat.toString(),
			getResourceString(StringIds.gtm_eventAction_tag), action.toString(),
			getResourceString(StringIds.gtm_eventLabel_tag), message);
		data.putAll(containerValues);
		tagManager.getDataLayer().pushEvent(getResourceString(StringIds.gtm_event_tag), data);
	}

	@Override
	public void trackCustomEvent(String eventMessage) {
		// Debug builds reject a null message with IllegalArgumentException before anything reaches
		// the data layer.
		if (Logger.isDebug() && eventMessage == null)
			throw new IllegalArgumentException("Custom event label can not be null");
		Map<String, Object> params = DataLayer.mapOf(
			getResourceString(StringIds.gtm_customEvent_tag), eventMessage.toString());
		params.putAll(containerValues);
		tagManager.getDataLayer().pushEvent(getResourceString(StringIds.gtm_event_tag), params);
	}

    @Override
    public void trackEventWithParams(String eventMessage, Bundle bundle) {

    }

    @Override
	public void trackPurchase(GooglePurchaseOrder purchase) {
	}
}

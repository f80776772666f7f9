/*
 * Builds the app's server and legal-page URLs from string resources and answers feature and state
 * questions for the rest of the app. getInstance keeps one lazily made instance, and the
 * constructor loads the URLs straight away. The search, photo and payment getters ask the
 * application's managers on every call, so their answers follow live state rather than anything
 * stored here.
 */
package com.galbeto.sdk.settings;

import android.content.Context;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;

public class ServerSettings {

	private final String logTag = getClass().getSimpleName();

	protected Context context;

	public String serverUrl;
	public String termsUrl;
	public String privacyUrl;
	public String billingPolicyUrl;
	public String safeDatingUrl;
	public String linkFormat = "mailto:%s";

	private static ServerSettings instance;

	/**
	 * The first caller's context is kept, and later calls get the same object whatever context
	 * they pass.
	 */
	public static ServerSettings getInstance(Context context){
		if(instance == null){
			instance = new ServerSettings(context);
		}

		return instance;
	}

	public ServerSettings(Context context) {
		this.context = context;
		loadUrls();
	}

	/**
	 * Each page URL is the base URL with a resource path appended directly and no separator, so
	 * the slash has to come from one of the two resources. Calling this again recomputes all five
	 * fields.
	 */
	public void loadUrls() {
		serverUrl = context.getString(StringIds.server_url);

		// Rewrites release host names to their public form
		if (serverUrl.contains(".rel.")) {
			serverUrl = serverUrl.replace(".rel-stage.", "-com-rel.");
		} else if (serverUrl.contains(".rel-work.")) {
			serverUrl = serverUrl.replace(".rel-work.", "-rel-work.");
		}

		termsUrl = serverUrl + context.getString(StringIds.phoenix_terms);
		privacyUrl = serverUrl + context.getString(StringIds.phoenix_privacy);
		billingPolicyUrl = serverUrl + context.getString(StringIds.phoenix_billing_policy);
		safeDatingUrl = serverUrl + context.getString(StringIds.phoenix_safe_dating);
	}

	private DatingApplication getApp() {
		// Throws ClassCastException if the application object is not a DatingApplication subclass.
		return (DatingApplication) context.getApplicationContext();
	}

	public boolean canLoadMore() {
		return getApp().getSearchManager().canLoadMore();
	}

	public int getDefaultMinAge() {
		return getApp().getSearchManager().getMinAge();
	}

	public int getDefaultMaxAge() {
		return getApp().getSearchManager().getMaxAge();
	}

	public boolean isAddPhotosEnabled() {
		return getApp().getPhotoUploadManager().hasPhotoSlotsAvailable();
	}

	/**
	 * The settings come from the app's resources, read when this object is made
	 */
	public boolean isConfigLoaded() {
		return serverUrl != null;
	}

	public boolean isFetchSuccessful() {
		// True only when the resource flag is set and the base URL has been loaded.
		return context.getResources().getBoolean(BoolRes.remote_config_is_present) && isConfigLoaded();
	}

	/**
	 * Google Play services are checked everywhere but in the Amazon build
	 */
	public boolean isSetupCheckEnabled() {
		return !context.getResources().getBoolean(BoolRes.is_amazon_build);
	}

	public boolean isUpgradeBannerEnabled() {
		return !getApp().getPaymentManager().canSendPhotos();
	}

	public boolean isFacebookEventsEnabled() {
		return context.getResources().getBoolean(BoolRes.facebook_enabled);
	}
}

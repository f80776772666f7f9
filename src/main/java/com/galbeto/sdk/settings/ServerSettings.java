package com.galbeto.sdk.settings;

import android.content.Context;

import com.galbeto.sdk.StringIds;

public class ServerSettings {

	private final String logTag = getClass().getSimpleName();

	protected Context context;

	public String serverUrl;
	public String termsUrl;
	public String privacyUrl;
	public String billingPolicyUrl;
	public String safeDatingUrl;

	private static ServerSettings instance;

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

}

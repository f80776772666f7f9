package com.galbeto.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;

import java.net.URLDecoder;

public class AnalyticsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("AnalyticsReceiver", "analytics receiver");
		DatingApplication app = (DatingApplication)context.getApplicationContext();
		Bundle extras = intent.getExtras();
		String referer = extras != null ? extras.getString("referrer") : null;

		if (extras == null || !extras.containsKey("referrer")) {
			Log.v("AnalyticsReceiver", "Referrer is empty");
		} else {
			String newReferer = null;
			try {
				newReferer = URLDecoder.decode(referer);
			} catch (Exception e) {
				Crashlytics crashlytics = Crashlytics.getInstance();
				crashlytics.core.log(referer);
				crashlytics.core.logException(new Exception(referer));
			}
			if (newReferer != null) {
				app.getReferrerManager().setReferrer(newReferer);
			}
		}
	}
}

// Stand-in for Crashlytics' core kit, which no registry serves: reports go to the device log instead of a crash service.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {

    private static final String TAG = "CrashlyticsCore";

    private static final CrashlyticsCore instance = new CrashlyticsCore();

    private String userIdentifier;

    public static CrashlyticsCore getInstance() {
        return instance;
    }

    public void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public void log(String msg) {
        Log.d(TAG, msg);
    }

    public void logException(Throwable throwable) {
        Log.w(TAG, "user " + userIdentifier, throwable);
    }
}

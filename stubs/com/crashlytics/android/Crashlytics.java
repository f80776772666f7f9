// Stand-in for Crashlytics (Fabric kit), which no registry serves: no crash reporting service; the core logs what it is handed.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    private static final Crashlytics instance = new Crashlytics();

    public final CrashlyticsCore core = CrashlyticsCore.getInstance();

    public static Crashlytics getInstance() {
        return instance;
    }
}

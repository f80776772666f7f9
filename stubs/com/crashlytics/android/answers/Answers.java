// Stand-in for Crashlytics Answers, which no registry serves: custom events go to the device log instead of a service.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", event.getEventName());
    }
}

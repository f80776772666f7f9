/*
 * Queued task that is always ready; it marks the user as logged out in preferences and then posts
 * a marker event on the application event bus.
 */
package com.galbeto.sdk.actions.impl;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.AppEventMarker;

public class LogoutAction2 extends BaseAction {
    public LogoutAction2(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void run() {
        app.getPreferences().setLoggedIn(false);
        app.getEventBus().post(new AppEventMarker());
    }
}

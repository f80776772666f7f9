/*
 * Queued task that is always ready; it navigates to the start screen and then posts a marker event
 * on the application event bus so listeners can react.
 */
package com.galbeto.sdk.actions.impl;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.AppEventMarker;

public class ResetProfileAction extends BaseAction {
    public ResetProfileAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void run() {
        app.getNavigationManager().showStartScreen();
        app.getEventBus().post(new AppEventMarker());
    }
}

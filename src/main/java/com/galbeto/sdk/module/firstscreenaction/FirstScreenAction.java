/*
 * Launches the first screen through the application's navigation manager and then announces it on
 * the event bus; the action reports itself ready at all times.
 */
package com.galbeto.sdk.module.firstscreenaction;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.actions.impl.BaseAction;
import com.galbeto.sdk.events.AppEventMarker;

public class FirstScreenAction extends BaseAction {

    public FirstScreenAction(DatingApplication application) {
        super(application);
    }

    @Override
    public boolean isReady() {

        return true;
    }

    @Override
    public void run() {

        // The screen is shown before the marker event is posted, so any subscriber reacting to the
        // marker runs after the navigation request.
        app.getNavigationManager().showFirstScreen();
        app.getEventBus().post(new AppEventMarker());
    }
}

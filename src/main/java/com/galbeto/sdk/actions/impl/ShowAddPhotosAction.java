/*
 * Queued task that opens the add-photos dialog when every condition checked in isReady holds.
 */
package com.galbeto.sdk.actions.impl;

import com.galbeto.sdk.DatingApplication;

public class ShowAddPhotosAction extends BaseAction {
    public ShowAddPhotosAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isReady() {
        boolean hasPhotos = app.getUserManager().getCurrentUser().hasPhotos();
        // All five conditions must hold: the feature is enabled, the user has no photos, the login
        // count is above one, and the dialog was neither shown nor declined. For example, a login
        // count of 1 keeps the task not ready, and a count of 2 lets the other checks decide.
        return app.getAppConfig().isAddPhotosEnabled() && !hasPhotos && app.getPreferences().getLoginCount() > 1 &&
                !app.getPreferences().isAddPhotosDialogShown() && !app.getPreferences().isAddPhotosDeclined();
    }

    @Override
    public void run() {
        app.getDialogHelper().showAddPhotosDialog();
    }
}

/*
 * Queued task that shows the error dialog; it is ready only while preferences report a pending
 * error.
 */
package com.galbeto.sdk.actions.impl;

import com.galbeto.sdk.DatingApplication;

public class ShowErrorAction extends BaseAction {
    public ShowErrorAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isReady() {
        return app.getPreferences().hasPendingError();
    }

    @Override
    public void run() {
        app.getDialogHelper().showErrorDialog();
    }
}

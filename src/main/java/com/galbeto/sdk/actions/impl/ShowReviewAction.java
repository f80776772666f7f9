/*
 * Queued task that asks the review manager whether to show a review prompt on launch; if so, it
 * opens the review dialog tagged as coming from login.
 */
package com.galbeto.sdk.actions.impl;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.dialog.ReviewDialog;

public class ShowReviewAction extends BaseAction {
    public ShowReviewAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isReady() {
        return app.getReviewManager().shouldShowOnLaunch();
    }

    @Override
    public void run() {
        app.getReviewManager().showReviewDialog(ReviewDialog.FromType.LOGIN);
    }
}

/*
 * Handles the skip button: it logs a bottom-menu skip click to the tracker and then calls skip()
 * on the app's LikeOrNot presenter.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class SkipButtonClickListener implements View.OnClickListener{
    final LikeOrNotActions actions;

    SkipButtonClickListener(LikeOrNotActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View view) {
        actions.app.getTracker().trackEvent(GATracking.Category.BOTTOM_MENU_SKIP_PROFILE , GATracking.Action.CLICK, GATracking.Label.SKIP_BUTTON);
        actions.app.getLikeOrNotPresenter().skip();
    }
}

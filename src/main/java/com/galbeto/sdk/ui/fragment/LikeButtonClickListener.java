/*
 * Handles the like button: it logs a bottom-menu click to the tracker and then calls like() on the
 * app's LikeOrNot presenter.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class LikeButtonClickListener implements View.OnClickListener{
    final LikeOrNotActions actions;

    LikeButtonClickListener(LikeOrNotActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View view) {
        actions.app.getTracker().trackEvent(GATracking.Category.BOTTOM_MENU_LIKE , GATracking.Action.CLICK, GATracking.Label.LIKE_BUTTON);
        actions.app.getLikeOrNotPresenter().like();
    }
}

/*
 * Reacts to the end of AuthFragment's logo-area resize: when the current child is not an
 * AuthChoiceFragment, it posts a RefreshEvent on the fragment's event bus, only after the resize
 * has finished.
 */
package com.galbeto.sdk.module.auth.fragment;

import android.view.animation.Animation;

import com.galbeto.sdk.events.RefreshEvent;
import com.galbeto.sdk.listeners.AnimationListenerAdapter;

class BackgroundAnimationListener extends AnimationListenerAdapter {

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        if (!authFragment.proceedAfterLogin()) {
            authFragment.getEventBus().post(new RefreshEvent());
        }
    }

    final AuthFragment authFragment;

    BackgroundAnimationListener(AuthFragment authFragment) {
        this.authFragment = authFragment;
    }
}

/*
 * Listens to the back button's fade-in set by AuthFragment and makes the button VISIBLE when the
 * animation starts, so the fade is seen and beginLoginFlow then treats it as enabled.
 */
package com.galbeto.sdk.module.auth.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.galbeto.sdk.listeners.AnimationListenerAdapter;

class BackButtonShowListener extends AnimationListenerAdapter {
    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        authFragment.backButton.setVisibility(View.VISIBLE);
    }

    BackButtonShowListener(AuthFragment authFragment) {
        this.authFragment = authFragment;
    }

    final AuthFragment authFragment;
}

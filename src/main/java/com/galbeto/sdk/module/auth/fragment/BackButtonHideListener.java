/*
 * Listens to the back button's fade-out set by AuthFragment and marks the button INVISIBLE when
 * that animation starts, which is how beginLoginFlow later treats it as disabled.
 */
package com.galbeto.sdk.module.auth.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.galbeto.sdk.listeners.AnimationListenerAdapter;

class BackButtonHideListener extends AnimationListenerAdapter {
    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationEnd(animation);
        authFragment.backButton.setVisibility(View.INVISIBLE);
    }

    BackButtonHideListener(AuthFragment authFragment) {
        this.authFragment = authFragment;
    }

    final AuthFragment authFragment;
}

/*
 * Runs the transition for a newly shown child on the next layout of the fragment container. It
 * removes itself first, so it runs once per registration. It shrinks the logo only the first time,
 * resizes the logo area with animation when a child exists, then updates the back button and
 * starts the title cross-fade.
 */
package com.galbeto.sdk.module.auth.fragment;

import android.view.ViewTreeObserver;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.util.ViewUtils;

class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
        ViewUtils.removeGlobalLayoutListener(authFragment.getView().findViewById(ViewIds.fragment_container), this);
        if (!authFragment.logoShrunk) {
            authFragment.getLoginFragment();
        }
        if (authFragment.getCurrentChildFragment() != null) {
            authFragment.animateBackground(true);
        }
        authFragment.beginLoginFlow();
        authFragment.handleLoginCompletion();
    }

    ContainerLayoutListener(AuthFragment authFragment) {
        this.authFragment = authFragment;
    }

    final AuthFragment authFragment;
}

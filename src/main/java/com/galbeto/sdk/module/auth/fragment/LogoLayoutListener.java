/*
 * One-shot listener added on resume: after the logo container's next layout it snaps the logo area
 * to fit the current child without animation and shrinks the logo, skipping both while the session
 * manager reports a login in progress.
 */
package com.galbeto.sdk.module.auth.fragment;

import android.view.ViewTreeObserver;

import com.galbeto.sdk.util.ViewUtils;

class LogoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
        ViewUtils.removeGlobalLayoutListener(authFragment.logoContainer, this);
        if (!authFragment.getDatingApplication().getSessionManager().isLoginInProgress()) {
            authFragment.animateBackground(false);
            authFragment.getLoginFragment();
        }
    }

    LogoLayoutListener(AuthFragment authFragment) {
        this.authFragment = authFragment;
    }

    final AuthFragment authFragment;
}

/*
 * Marks AuthFragment ready after the logo container's first layout and releases any deferred child
 * swap, removing itself so this happens once.
 */
package com.galbeto.sdk.module.auth.fragment;

import android.view.ViewTreeObserver;

import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.util.ViewUtils;

class ReadyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
        authFragment.layoutReady = true;
        ViewUtils.removeGlobalLayoutListener(authFragment.logoContainer, this);
        // When a user is already logged in, the pending swap is neither posted nor cleared.
        if (authFragment.pendingShow != null && !authFragment.getDatingApplication().getUserManager().isLoggedIn()) {
            // The delay comes from an integer resource in milliseconds, and clearing the field
            // afterwards means the swap is posted only once.
            int delay = authFragment.getDatingApplication().getResources().getInteger(IntegerRes.auth_show_first_screen_delay);
            authFragment.getView().postDelayed(authFragment.pendingShow, delay);
            authFragment.pendingShow = null;
        }
    }

    ReadyLayoutListener(AuthFragment authFragment) {
        this.authFragment = authFragment;
    }

    final AuthFragment authFragment;
}

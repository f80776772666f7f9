/*
 * Carries a child swap that was deferred until first layout and is posted by ReadyLayoutListener.
 * By the time it runs, layoutReady is already true, so replaceChildFragment goes straight to the
 * base class instead of deferring again.
 */
package com.galbeto.sdk.module.auth.fragment;

import android.support.v4.app.Fragment;

class PendingShowRunnable implements Runnable {
    @Override
    public void run() {
        authFragment.registerContainerListener(fragment);
        authFragment.replaceChildFragment(fragment, tag);
    }

    PendingShowRunnable(AuthFragment authFragment, Fragment fragment, String backStackName) {
        this.authFragment = authFragment;
        this.fragment = fragment;
        this.tag = backStackName;
    }

    final AuthFragment authFragment;
    final Fragment fragment;
    final String tag;
}

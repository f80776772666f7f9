/*
 * Animation listener that moves the login fragment on to the main screen once its closing
 * animation ends.
 */
package com.galbeto.sdk.ui.fragment;

import android.animation.Animator;

import com.galbeto.sdk.listeners.AnimationListener;

class FragmentCloseAnimationListener extends AnimationListener {

    private final BaseLoginFragment fragment;

    FragmentCloseAnimationListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the fragment has left its activity, so navigation happens
        // only while it is still added.
        if (fragment.isAdded()) {
            fragment.navigateToMain();
        }
    }
}

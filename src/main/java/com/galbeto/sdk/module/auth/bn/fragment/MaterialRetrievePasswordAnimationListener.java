/*
 * Calls setupTitle on MaterialRetrievePasswordFragment when its transition animation ends, which
 * focuses the email field and opens the soft keyboard.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.view.animation.Animation;

import com.galbeto.sdk.listeners.AnimationListenerAdapter;

class MaterialRetrievePasswordAnimationListener extends AnimationListenerAdapter {
    final MaterialRetrievePasswordFragment fragment;

    MaterialRetrievePasswordAnimationListener(MaterialRetrievePasswordFragment retrieveFragment) {
        fragment = retrieveFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.setupTitle();
    }
}

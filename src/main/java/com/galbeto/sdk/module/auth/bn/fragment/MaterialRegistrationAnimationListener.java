/*
 * Focuses the registration email input when a transition animation ends;
 * MaterialRegistrationFragment attaches this only when an animation resource is given.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.view.animation.Animation;

import com.galbeto.sdk.listeners.AnimationListenerAdapter;

class MaterialRegistrationAnimationListener extends AnimationListenerAdapter {

    final MaterialRegistrationFragment fragment;

    MaterialRegistrationAnimationListener(MaterialRegistrationFragment registrationFragment) {
        fragment = registrationFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.emailInput.focusInput();
    }

}

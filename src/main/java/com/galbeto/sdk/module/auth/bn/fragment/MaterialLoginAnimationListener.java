/*
 * Moves focus to the email-or-phone input when a login child's transition animation ends;
 * MaterialLoginFragment attaches this whenever an animation resource is given.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.view.animation.Animation;

import com.galbeto.sdk.listeners.AnimationListenerAdapter;

class MaterialLoginAnimationListener extends AnimationListenerAdapter {

    final MaterialLoginFragment fragment;

    MaterialLoginAnimationListener(MaterialLoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.emailPhoneInput.focusInput();
    }
}

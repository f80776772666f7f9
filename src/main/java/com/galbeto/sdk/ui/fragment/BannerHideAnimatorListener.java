/*
 * Finishes a banner hide animation on LikeOrNotFragment: it makes the counter visible again, hides
 * the payment banner and resets the banner's X translation. Each view is null-checked because
 * either may already be gone when the animation ends.
 */
package com.galbeto.sdk.ui.fragment;

import android.animation.Animator;
import android.view.View;

import com.galbeto.sdk.listeners.AnimationListener;

class BannerHideAnimatorListener extends AnimationListener {


    final LikeOrNotFragment fragment;

    BannerHideAnimatorListener(LikeOrNotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.counterView != null)
            fragment.counterView.setVisibility(View.VISIBLE);
        if (fragment.paymentBanner != null) {
            fragment.paymentBanner.hide();
            fragment.resetTranslationX(fragment.paymentBanner);
        }
    }
}

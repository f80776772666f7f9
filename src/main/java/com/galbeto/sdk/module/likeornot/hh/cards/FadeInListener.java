/*
 * When the given animator set ends, detaches every listener from that set and fades the current
 * card's controls to full opacity.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.galbeto.sdk.listeners.AnimationListener;
import com.galbeto.sdk.module.likeornot.hh.widget.Fadeable;

class FadeInListener extends AnimationListener {
    final LikeOrNotFragment card;
    final AnimatorSet animatorSet;

    FadeInListener(LikeOrNotFragment fragment, AnimatorSet set) {
        card = fragment;
        animatorSet = set;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing the listeners first keeps this callback from firing again if the same set is
        // started later.
        animatorSet.removeAllListeners();
        ((Fadeable) card.currentCard).fadeTo(1);
    }
}

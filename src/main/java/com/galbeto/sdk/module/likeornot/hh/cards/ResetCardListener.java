/*
 * When the animation ends, clears the fragment's animating flag and then reports that the cards
 * are ready. Clearing the flag lets canSelect accept swipes again.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

import android.animation.Animator;

import com.galbeto.sdk.listeners.AnimationListener;

class ResetCardListener extends AnimationListener {
    final LikeOrNotFragment card;

    ResetCardListener(LikeOrNotFragment fragment) {
        card = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        card.animating = false;
        card.onCardsReady();
    }
}

/*
 * Listens for the end of an animation and, after the superclass handling has run, advances the
 * fragment to the next card.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

import android.animation.Animator;

import com.galbeto.sdk.listeners.AnimationListener;

class SecondAnimEndListener extends AnimationListener {
    final LikeOrNotFragment card;

    SecondAnimEndListener(LikeOrNotFragment fragment) {
        card = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        card.advanceCard();
    }
}

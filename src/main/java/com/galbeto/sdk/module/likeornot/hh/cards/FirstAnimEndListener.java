/*
 * Listens for the end of an animation and, after the superclass handling has run, asks the
 * fragment to restart its cards.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

import android.animation.Animator;

import com.galbeto.sdk.listeners.AnimationListener;

class FirstAnimEndListener extends AnimationListener {
    final LikeOrNotFragment card;

    FirstAnimEndListener(LikeOrNotFragment fragment) {
        card = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        card.restartCards();
    }
}

/*
 * Starts the first-card show animation only while the fragment still has a view, so a run after
 * teardown does nothing.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

class StartAnimationTask implements Runnable {
    final LikeOrNotFragment card;

    StartAnimationTask(LikeOrNotFragment fragment) {
        card = fragment;
    }

    @Override
    public void run() {
        if (card.getView() != null)
            card.createFirstCardShowAnimator().start();
    }
}

/*
 * Runnable wrapper that only delegates to the action passed in, and holds the fragment alongside
 * it.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

class PostedRunnable implements Runnable {
    final LikeOrNotFragment card;
    final Runnable action;

    PostedRunnable(LikeOrNotFragment likeOrNotFragment, Runnable nextCardAction) {
        card = likeOrNotFragment;
        action = nextCardAction;
    }

    @Override
    public void run() {
        action.run();
    }
}

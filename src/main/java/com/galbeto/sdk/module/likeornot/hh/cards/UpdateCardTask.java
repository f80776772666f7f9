/*
 * Runnable that triggers the fragment's remarketing check each time it runs.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

class UpdateCardTask implements Runnable {
    final LikeOrNotFragment card;

    UpdateCardTask(LikeOrNotFragment fragment) {
        card = fragment;
    }

    @Override
    public void run() {
        card.runRemarketingCheck();
    }
}

/*
 * Deferred step on the like-or-not screen that locks the next card's controls and starts the
 * slide-out animation, but only while the fragment still has a view.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

import com.galbeto.sdk.util.ViewUtils;

class ShowCardRunnable implements Runnable {
    final LikeOrNotFragment owner;

    ShowCardRunnable(LikeOrNotFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.getView() != null) {
            // Children of the next card are disabled before the animation starts, so its controls
            // do not respond while it is moving.
            ViewUtils.setChildrenEnabled(owner.nextCard, false);
            owner.playSlideOutAnimation();
        }
    }
}

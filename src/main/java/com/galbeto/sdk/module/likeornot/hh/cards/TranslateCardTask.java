/*
 * Moves the next card down by the fragment's slide offset and disables its children. The work is
 * skipped if the fragment has no view or no next card.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

import android.view.ViewGroup;

import com.galbeto.sdk.util.ViewUtils;

class TranslateCardTask implements Runnable {
    final LikeOrNotFragment card;

    TranslateCardTask(LikeOrNotFragment fragment) {
        card = fragment;
    }

    @Override
    public void run() {
        if (card.getView() != null && card.nextCardView != null) {
            card.nextCardView.setTranslationY(card.getSlideOffset());
            // The next card view must be a ViewGroup for this cast to succeed.
            ViewUtils.setChildrenEnabled((ViewGroup) card.nextCardView, false);
        }
    }
}

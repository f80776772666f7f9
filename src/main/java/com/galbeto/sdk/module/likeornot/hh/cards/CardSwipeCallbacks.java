/*
 * Connects the swipe widget's callback to the hosting LikeOrNotFragment. A drag is allowed only on
 * the current card view and only while no animation runs. A finished swipe goes to the current
 * card as dismiss or skip, and the card's touch is locked while a drag is active and unlocked
 * afterwards.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

import android.view.View;

import com.galbeto.sdk.module.likeornot.hh.widget.CardActions;
import com.galbeto.sdk.module.likeornot.hh.widget.WidgetCallback;

class CardSwipeCallbacks implements WidgetCallback {
    final LikeOrNotFragment card;

    CardSwipeCallbacks(LikeOrNotFragment fragment) {
        card = fragment;
    }

    @Override
    public boolean canSelect(Object item) {
        // Identity comparison: only the exact object held as currentCardView can be dragged.
        return item == card.currentCardView && !card.animating;
    }

    @Override
    public void bindItem(View view, Object item, boolean swipedRight) {
        // The visibility check stops a second bind from acting on a card that is already hidden;
        // pendingShowAnimation is set for the fragment to act on.
        if (card.currentCard != null && card.currentCard.getVisibility() == View.VISIBLE) {
            card.currentCard.setVisibility(View.INVISIBLE);
            card.pendingShowAnimation = true;
            if (swipedRight)
                ((CardActions) card.currentCard).dismiss();
            else
                ((CardActions) card.currentCard).onSkip();
        }
    }

    @Override
    public void reset() {
        if (card.currentCard != null)
            ((CardActions) card.currentCard).lockTouch();
    }

    @Override
    public void release() {
        if (card.currentCard != null)
            ((CardActions) card.currentCard).unlockTouch();
    }
}

/*
 * Click listener for the skip button; it closes the remarketing card by telling the like-or-not
 * manager to skip.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.view.View;

class RemarketingSkipClickListener implements View.OnClickListener {
    final LikeOrNotRemarketingCard card;

    RemarketingSkipClickListener(LikeOrNotRemarketingCard likeOrNotRemarketingCard) {
        this.card = likeOrNotRemarketingCard;
    }

    @Override
    public void onClick(View v) {
        card.closeCard();
    }
}

/*
 * Click listener for the skip button; it closes the payment card by telling the like-or-not
 * manager to skip.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.view.View;

class PaymentSkipClickListener implements View.OnClickListener {
    final LikeOrNotPaymentCard card;

    PaymentSkipClickListener(LikeOrNotPaymentCard likeOrNotPaymentCard) {
        this.card = likeOrNotPaymentCard;
    }

    @Override
    public void onClick(View v) {
        card.closeCard();
    }
}

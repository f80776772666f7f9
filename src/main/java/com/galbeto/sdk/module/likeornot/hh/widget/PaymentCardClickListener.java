/*
 * Click listener set on the whole payment card; taps on the card itself go to the banner's click
 * handling.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.view.View;

class PaymentCardClickListener implements View.OnClickListener {
    final LikeOrNotPaymentCard card;

    PaymentCardClickListener(LikeOrNotPaymentCard likeOrNotPaymentCard) {
        this.card = likeOrNotPaymentCard;
    }

    @Override
    public void onClick(View view) {
        card.banner.onBannerClicked();
    }
}

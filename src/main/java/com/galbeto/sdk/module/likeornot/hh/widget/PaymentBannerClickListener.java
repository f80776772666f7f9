/*
 * Click listener for the banner view itself; it forwards the tap to the payment banner's own click
 * handling.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.view.View;

class PaymentBannerClickListener implements View.OnClickListener {
    final LikeOrNotPaymentCard card;

    PaymentBannerClickListener(LikeOrNotPaymentCard likeOrNotPaymentCard) {
        this.card = likeOrNotPaymentCard;
    }

    @Override
    public void onClick(View view) {
        card.banner.onBannerClicked();
    }
}

/*
 * Click listener for the install button; a tap does the same as tapping the banner, through the
 * banner's click handling.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.view.View;

class PaymentInstallClickListener implements View.OnClickListener {
    final LikeOrNotPaymentCard card;

    PaymentInstallClickListener(LikeOrNotPaymentCard likeOrNotPaymentCard) {
        this.card = likeOrNotPaymentCard;
    }

    @Override
    public void onClick(View v) {
        card.banner.onBannerClicked();
    }
}

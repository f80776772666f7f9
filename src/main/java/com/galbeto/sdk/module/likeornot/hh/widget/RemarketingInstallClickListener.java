/*
 * Click listener for the install button; it performs a click on the banner image view, so the
 * banner's own click listener runs.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.view.View;

class RemarketingInstallClickListener implements View.OnClickListener {
    final LikeOrNotRemarketingCard card;

    RemarketingInstallClickListener(LikeOrNotRemarketingCard likeOrNotRemarketingCard) {
        this.card = likeOrNotRemarketingCard;
    }

    @Override
    public void onClick(View v) {
        card.banner.performClick();
    }
}

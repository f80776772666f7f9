/*
 * A click listener that forwards each click to the LikeOrNotPaymentBanner it was built with, by
 * calling that banner's onBannerClicked.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

class LikeOrNotBannerClickListener implements View.OnClickListener {

    final LikeOrNotPaymentBanner banner;

    LikeOrNotBannerClickListener(LikeOrNotPaymentBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        banner.onBannerClicked();
    }
}

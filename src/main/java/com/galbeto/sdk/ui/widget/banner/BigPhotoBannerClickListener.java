/*
 * Forwards every click to BigPhotoBanner.onBannerClicked, which launches payment with the banner's
 * bound data.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

class BigPhotoBannerClickListener implements View.OnClickListener {

    final BigPhotoBanner banner;

    BigPhotoBannerClickListener(BigPhotoBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        banner.onBannerClicked();
    }
}

/*
 * Click handler that moves the banner on by calling showNextMessage and then showCurrentMessage on
 * the same banner, in that order.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class FlirtCastBannerDismissListener implements View.OnClickListener {

    final FlirtCastBannerView banner;

    FlirtCastBannerDismissListener(FlirtCastBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.showNextMessage();
        banner.showCurrentMessage();
    }
}

/*
 * Forwards a click on the view it is attached to straight to the owning banner's onBannerClicked
 * handler.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

class SideBannerClickListener implements View.OnClickListener {

    final SideBanner banner;

    SideBannerClickListener(SideBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.onBannerClicked();
    }

}

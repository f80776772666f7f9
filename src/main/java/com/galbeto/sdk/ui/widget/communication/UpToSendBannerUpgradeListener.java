/*
 * On click, records the banner-specific tracking event, then passes to the banner's
 * onUpgradeClicked, which records its own event.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class UpToSendBannerUpgradeListener implements View.OnClickListener {
    final UpToSendPhotoBanner banner;

    UpToSendBannerUpgradeListener(UpToSendPhotoBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.application.getTracker().trackEvent(GATracking.CustomEvent.PRIVATECHAT_CLICK_PAYFOTOSEND_OK);
        banner.onUpgradeClicked();
    }
}

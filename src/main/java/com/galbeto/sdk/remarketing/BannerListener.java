package com.galbeto.sdk.remarketing;

import tn.network.core.models.data.RemarketingBanner;

public interface BannerListener {

    /**
     * Called when a banner is available for display.
     */
    void onBannerReady(RemarketingBanner banner);
}

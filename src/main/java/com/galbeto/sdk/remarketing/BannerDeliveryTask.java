/*
 * Runnable that hands one banner to a BannerListener when it runs, so delivery can be scheduled as
 * a task. If the banner or the listener is null, it does nothing.
 */
package com.galbeto.sdk.remarketing;

import tn.network.core.models.data.RemarketingBanner;

class BannerDeliveryTask implements Runnable {
    final BannerListener listener;
    final RemarketingManager manager;
    final RemarketingBanner banner;

    BannerDeliveryTask(RemarketingManager manager, RemarketingBanner banner, BannerListener listener) {
        this.manager = manager;
        this.banner = banner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (banner != null && listener != null) {
            listener.onBannerReady(banner);
        }
    }
}

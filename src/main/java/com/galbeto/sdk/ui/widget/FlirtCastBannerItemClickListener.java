/*
 * Click handler that sends the message the banner is showing. It reads the entry at currentIndex
 * from the manager's message list and passes both the text and that index to sendFlirtcast.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class FlirtCastBannerItemClickListener implements View.OnClickListener {

    final FlirtCastBannerView banner;

    FlirtCastBannerItemClickListener(FlirtCastBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.sendFlirtcast((String) banner.manager.getMessages().get(banner.currentIndex), banner.currentIndex);
    }
}

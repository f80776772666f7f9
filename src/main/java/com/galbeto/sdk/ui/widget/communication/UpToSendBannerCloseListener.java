/*
 * Hides the banner it was created with when clicked.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

class UpToSendBannerCloseListener implements View.OnClickListener {
    final UpToSendPhotoBanner banner;

    UpToSendBannerCloseListener(UpToSendPhotoBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.hide();
    }
}

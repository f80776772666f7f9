/*
 * Click listener that BannerImageView attaches for one banner. A tap first asks the application's
 * remarketing manager to open that banner, then passes the click on to the view's own click
 * listener, if one is set.
 */
package com.galbeto.sdk.remarketing;

import android.view.View;

import tn.network.core.models.data.RemarketingBanner;

class BannerClickHandler implements View.OnClickListener {
    final BannerImageView view;
    final RemarketingBanner banner;

    BannerClickHandler(BannerImageView view, RemarketingBanner banner) {
        this.view = view;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        view.application.getRemarketingManager().openBanner(banner);
        if (view.clickListener != null) {
            view.clickListener.onClick(v);
        }
    }
}

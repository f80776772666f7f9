/*
 * Handles a tap on the who-liked-me banner by logging three tracking events and, when the banner
 * allows it, opening the payment page for the WHO_LIKED_ME zone.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.model.payment.PaymentZone;

class WhoLikedMeClickListener implements View.OnClickListener {

    final WhoLikedMeBanner banner;

    WhoLikedMeClickListener(WhoLikedMeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {

        banner.app.getTrackingManager().trackEvent(CustomEvent.MATCHES_CLICK_UPGRADEBUTTON_OK);
        banner.app.getTrackingManager().trackEvent(CustomEvent.VIA_WHOLIKEDME_OK);
        banner.app.getTrackingManager().trackEvent(CustomEvent.VIA_PAYMENT_TRACK);


        // The three events above are logged on every click, whether or not the page opens; the
        // zone and tracking label are set before showPaymentPage is called.
        if (banner.canShow()) {
            banner.app.getPaymentManager().setPaymentZone(PaymentZone.WHO_LIKED_ME);
            banner.app.getPaymentManager().setTrackingLabel(Label.PAYMENT_FROM_WHO_LIKED_ME);
            banner.app.getPaymentManager().showPaymentPage(PaymentZone.WHO_LIKED_ME);
        }
    }
}

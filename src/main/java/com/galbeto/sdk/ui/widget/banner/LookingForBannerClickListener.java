/*
 * Handles clicks on a LookingForBanner. It logs three analytics events on every click. If the
 * bound payment data has actions, it then tags the data with the looking-for zone's via value,
 * starts a variant payment with the banner's source, and records that zone on the payment manager.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;

class LookingForBannerClickListener implements View.OnClickListener {

    final LookingForBanner banner;

    LookingForBannerClickListener(LookingForBanner banner) {
        this.banner = banner;
    }

    public void onClick(View view) {
        banner.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_FULLMEMBER_OK);
        banner.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_USERPROFILELOOKINGFOR_OK);
        banner.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_PAYMENT_TRACK);
        if (banner.paymentData.hasActions()) {
            banner.paymentData.setVia(PaymentZone.LOOKING_FOR.getPhoenixZone());
            banner.app.getPaymentManager().startVariantPayment(banner.paymentData, banner.source);
            banner.app.getPaymentManager().setZone(PaymentZone.LOOKING_FOR);
        }
    }
}

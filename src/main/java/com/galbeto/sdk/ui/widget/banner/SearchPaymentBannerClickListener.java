/*
 * On a click, this listener logs the list or grid pay-banner event according to the banner's
 * placement. It then starts payment with the search manager's current variant, records the open as
 * payment from search, logs two more analytics events and sets the payment zone to SEARCH.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;

class SearchPaymentBannerClickListener implements View.OnClickListener {

    final SearchPaymentBanner banner;

    SearchPaymentBannerClickListener(SearchPaymentBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        switch (banner.placement) {
            case List:
                banner.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_PAYBANNER_OK);
                break;
            case Grid:
                banner.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.SEARCHGRID_CLICK_PAYBANNER_OK);
                break;
        }
        // The variant is read from the search manager at click time rather than from the banner,
        // so the latest one is used.
        banner.app.getPaymentManager().startPayment(banner.app.getSearchManager().getPaymentVariant());
        banner.app.getPaymentManager().trackOpen(GATracking.Label.PAYMENT_FROM_SEARCH);
        banner.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_MEMBERSHIPSEARCH_OK);
        banner.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_PAYMENT_TRACK);
        banner.app.getPaymentManager().setZone(PaymentZone.SEARCH);
    }
}

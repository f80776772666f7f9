/*
 * Click handler for the search payment banner. It opens the payment page for the payment manager's
 * current target, then sets the search-origin payment label on the navigation manager, reaching
 * the application through its owning adapter.
 */
package com.galbeto.sdk.module.search.adapter.banner;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class PaymentBannerClickListener implements View.OnClickListener {

    final SearchPaymentBannerAdapter owner;

    PaymentBannerClickListener(SearchPaymentBannerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.application.getNavigationManager().showPaymentPage(owner.application.getPaymentManager().getPaymentTarget());
        owner.application.getNavigationManager().setPaymentLabel(GATracking.Label.PAYMENT_FROM_SEARCH);
    }

}

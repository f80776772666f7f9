/*
 * Click handler for a subscription row's cancel button. It asks the base activity to show the
 * cancel-subscription screen and records a settings tracking event.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class CancelSubscriptionClickListener implements View.OnClickListener {
    final BillingHistoryFragment billingFragment;
    String orderId;

    /**
     * One instance is created per subscription row and holds that row's order id.
     */
    CancelSubscriptionClickListener(BillingHistoryFragment billingHistoryFragment, String orderId) {
        this.billingFragment = billingHistoryFragment;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        billingFragment.getBaseActivity().showCancelSubscription();
        billingFragment.getDatingApplication().getTrackingManager().trackEvent(GATracking.Category.SETTINGS, GATracking.Action.CLICK, GATracking.Label.BILLING_CANCEL_BUTTON);
    }
}

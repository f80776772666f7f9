/*
 * Forwards a click to the owning PaymentFailedFragment's listener with that fragment's sku,
 * reading both fields at click time rather than at construction.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.View;

// Listener for the retry payment button
class PaymentFailedRetryListener implements View.OnClickListener {

    final PaymentFailedFragment fragment;

    PaymentFailedRetryListener(PaymentFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onRetry(fragment.sku);
    }

}

/*
 * Callback invoked with a product sku when a payment retry is requested.
 */
package com.galbeto.sdk.ui.fragment.payment;

public interface PaymentRetryCallback {

    public void onRetry(String sku);

}

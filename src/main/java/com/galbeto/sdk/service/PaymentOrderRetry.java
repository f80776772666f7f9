/*
 * Runnable that ResendPaymentOrderService schedules after a failed send. Running it calls
 * resendMatchingOrders again on that service.
 */
package com.galbeto.sdk.service;

class PaymentOrderRetry implements Runnable {
    final ResendPaymentOrderService service;

    PaymentOrderRetry(ResendPaymentOrderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.resendMatchingOrders();
    }
}

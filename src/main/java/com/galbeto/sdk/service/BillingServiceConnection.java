/*
 * Connects ResendPaymentOrderService to the Play in-app billing service. On connect, it wraps the
 * binder as an IInAppBillingService, stores it in the service's billingService field and resends
 * matching orders at once. On disconnect, it clears that field, so the next intent binds again.
 */
package com.galbeto.sdk.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.galbeto.sdk.util.Logger;

class BillingServiceConnection implements ServiceConnection {
    final ResendPaymentOrderService service;

    BillingServiceConnection(ResendPaymentOrderService service) {
        this.service = service;
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        Logger.debug(ResendPaymentOrderService.logTag, "onServiceDisconnected");
        service.billingService = null;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        Logger.debug(ResendPaymentOrderService.logTag, "onServiceConnected billingService == null " + (this.service.billingService == null));
        // This must be stored before resendMatchingOrders runs, because that method calls
        // getPurchases on this field.
        this.service.billingService = IInAppBillingService.Stub.asInterface(service);
        this.service.resendMatchingOrders();
    }
}

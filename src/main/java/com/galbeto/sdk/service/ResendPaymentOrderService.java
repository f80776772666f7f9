/*
 * Resends Google Play subscription purchases to the server. Each intent carries a payload under
 * KEY_PAYLOAD. The service stores it, then either binds to the Play billing service or, if already
 * bound, calls resendMatchingOrders, which sends every active subscription whose developer payload
 * equals that payload. onServerAction handles the server replies: success or code 481 clears the
 * saved pending purchase, and any other failure saves it and schedules a retry after 300000 ms
 * (five minutes).
 */
package com.galbeto.sdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;

import tn.network.core.models.data.payment.GooglePurchaseOrder;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.actions.inappbilling.SendPurchaseOrderAction;

public class ResendPaymentOrderService extends IntentService {

    static final String logTag = ResendPaymentOrderService.class.getSimpleName();
    /**
     * BillingServiceConnection sets and clears this field. Null means the service is not bound, so
     * onHandleIntent binds instead of resending.
     */
    IInAppBillingService billingService;
    private DatingApplication application;
    private ServiceConnection connection = new BillingServiceConnection(this);

    /**
     * Replaced on every intent, so a late connection or a retry uses whichever payload arrived
     * last.
     */
    private String payload;

    public ResendPaymentOrderService() {
        super(ResendPaymentOrderService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.application = (DatingApplication) getApplication();
        application.getServerManager().registerServerActions(this);
        String payloadToCheck = intent.getStringExtra("KEY_PAYLOAD");
        Logger.debug(logTag,"ResendPaymentOrderService onHandleIntent "+payloadToCheck);
        this.payload = payloadToCheck;
        if (billingService == null) {
            Intent servicePaymentValidationIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            servicePaymentValidationIntent.setPackage("com.android.vending");
            application.bindService(servicePaymentValidationIntent, connection, Context.BIND_AUTO_CREATE);
        } else {
             resendMatchingOrders();
        }
    }

    final void resendMatchingOrders() {
        if (!TextUtils.isEmpty(payload)) {
            // resend only the purchases whose developerPayload matches the requested payload
            // developerPayload = payload the user had sent together with the purchase

            try {
                // Queries with billing API version 3 for subscriptions only. The null continuation
                // token asks for the first page, and no later pages are requested.
                final Bundle activeSubs = billingService.getPurchases(3, application.getPackageName(), "subs", null);
                final int response = activeSubs.getInt("RESPONSE_CODE");
                // 0 is the billing API's OK code. Any other code sends nothing.
                if (response == 0) {
                    final ArrayList<String> purchaseDataList = activeSubs.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    final ArrayList<String> signatureDataList = activeSubs.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // The purchase data list and the signature list are index-aligned, so the
                    // signature at i belongs to the purchase at i.
                    for (int i = 0; i < purchaseDataList.size(); i++) {
                        final String purchaseData = purchaseDataList.get(i);
                        final GooglePurchaseOrder order = GsonConfig.getDefault().fromJson(purchaseData, GooglePurchaseOrder.class);
                        if (payload.equals(order.getDeveloperPayload())) {
                            final String signatureData = signatureDataList.get(i);
                            application.getServerManager().sendPurchaseOrder(purchaseData, signatureData);
                        }
                    }
                }
            } catch (final RemoteException rex) {
                Logger.debug(logTag, "RemoteException " + rex);
            }
        }
    }

    private void onServerAction(final SendPurchaseOrderAction sendOrderAction) {
        if (sendOrderAction.isSuccess()) {
            application.getPreferences().clearPendingPurchase();
        } else {
            // Code 481 is handled like success: the pending purchase is dropped and no retry is
            // scheduled.
            if (sendOrderAction.getResponse().getMeta().getCode() == 481) {
                application.getPreferences().clearPendingPurchase();
            } else {
                // new Handler() uses the current thread's looper, so this code must run on a
                // thread that has one.
                final Handler handler = new Handler();
                handler.postDelayed(new PaymentOrderRetry(this), 300000);
                application.getPreferences().savePendingPurchase(sendOrderAction.getPurchaseData(), sendOrderAction.getSignatureData());
            }
        }
    }
}

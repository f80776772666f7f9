/*
 * Shows the feature dialog to a paid user when the POPUP_FEATURES payment variant exists. If the
 * app is not visible it sets bannerPending instead, and it clears that flag whenever the dialog is
 * shown.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.DialogManager;

class PaymentPopupTask implements Runnable {
    final PaymentManager paymentManager;

    PaymentPopupTask(PaymentManager manager) {
        this.paymentManager = manager;
    }

    @Override
    public void run() {
        if (!UserManager.getInstance(paymentManager.application).getCurrentUser().isPaid() || !paymentManager.hasVariant(PaymentZone.POPUP_FEATURES)) {
            return;
        }
        if (paymentManager.application.isAppVisible()) {
            paymentManager.bannerPending = false;
            DialogManager.getInstance(paymentManager.application).showFeatureDialog();
            return;
        }
        paymentManager.bannerPending = true;
    }
}

/*
 * Click handler for an admin upsell chat message. It picks a payment zone from the message's mail
 * type, asks the payment manager for that zone's variant and passes the variant to the item to
 * buy.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.payment.PaymentVariantData;

class AdminUpsellClickListener implements View.OnClickListener {
    final PrivateChatAdminMessageItem item;

    AdminUpsellClickListener(PrivateChatAdminMessageItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PaymentVariantData variantData = null;

        switch (item.mailMessage.getType()) {
        case UPSELL_MEMBERSHIP_FIRST:
        case UPSELL_MEMBERSHIP_SECOND:
            variantData = item.application.getPaymentManager().getPaymentVariant(PaymentZone.ADMIN_BUY_SUBSCRIPTION);
            break;

        case UPSELL_FEATURES_FIRST:
        case UPSELL_FEATURES_SECOND:
            variantData = item.application.getPaymentManager().getPaymentVariant(PaymentZone.ADMIN_BUY_FEATURES);
            break;

        // Any other mail type falls back to the features zone, the same as the explicit features
        // cases.
        default:
            variantData = item.application.getPaymentManager().getPaymentVariant(PaymentZone.ADMIN_BUY_FEATURES);
        }

        // If the payment manager has no variant for the zone, the click does nothing.
        if (variantData != null) {
            item.purchaseVariant(variantData);
        }
    }
}

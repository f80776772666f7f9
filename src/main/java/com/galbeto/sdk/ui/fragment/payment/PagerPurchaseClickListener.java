/*
 * When the purchase button is tapped, posts the stock currently selected in the fragment's pager,
 * starts payment with the fragment's paymentInfo, and sets the pay step to MEMBERSHIP, in that
 * order.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.View;

import com.galbeto.sdk.events.payment.StockUpdateEvent;

import tn.network.core.models.data.payapi.Stock;

class PagerPurchaseClickListener implements View.OnClickListener {
    final AltPayPagerFragment fragment;

    PagerPurchaseClickListener(AltPayPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Stock selectedStock = fragment.pager.getSelectedStock();
        fragment.getEventBus().post(new StockUpdateEvent(selectedStock));
        fragment.getDatingApplication().getPaymentManager().handleStartPayment(fragment.paymentInfo);
        fragment.getDatingApplication().getPaymentManager().setPayStep(AltPaymentFragment.PayStep.MEMBERSHIP);
    }
}

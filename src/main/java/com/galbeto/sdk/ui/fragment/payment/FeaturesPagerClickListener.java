/*
 * When tapped, posts the pager fragment's currently selected stock as a StockUpdateEvent, then
 * records FEATURES as the payment manager's current pay step.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.View;

import com.galbeto.sdk.events.payment.StockUpdateEvent;

import tn.network.core.models.data.payapi.Stock;

class FeaturesPagerClickListener implements View.OnClickListener {
    final AltPayFeaturesPagerFragment fragment;

    FeaturesPagerClickListener(AltPayFeaturesPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Stock selectedStock = fragment.getSelectedStock();
        fragment.getEventBus().post(new StockUpdateEvent(selectedStock));
        fragment.getDatingApplication().getPaymentManager().setPayStep(AltPaymentFragment.PayStep.FEATURES);
    }
}

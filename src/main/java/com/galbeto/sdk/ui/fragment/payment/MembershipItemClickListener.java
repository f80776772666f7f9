/*
 * Handles a tap on a membership row. It marks the tapped row as selected in the fragment's
 * adapter, posts that row's stock on the event bus, starts payment with the fragment's
 * paymentInfo, and sets the pay step to MEMBERSHIP.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.View;

import com.galbeto.sdk.events.payment.StockUpdateEvent;
import com.galbeto.sdk.ui.widget.payment.MembershipPaymentItem;

import tn.network.core.models.data.payapi.Stock;

class MembershipItemClickListener implements View.OnClickListener {
    final AltMembershipPaymentFragment fragment;

    MembershipItemClickListener(AltMembershipPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast requires that this listener is attached only to MembershipPaymentItem views.
        MembershipPaymentItem itemView = (MembershipPaymentItem) v;
        Stock stock = itemView.getStock();
        fragment.adapter.setSelectedView(v);
        fragment.getEventBus().post(new StockUpdateEvent(stock));
        fragment.getDatingApplication().getPaymentManager().handleStartPayment(fragment.paymentInfo);
        fragment.getDatingApplication().getPaymentManager().setPayStep(AltPaymentFragment.PayStep.MEMBERSHIP);
    }
}

/*
 * Holds one membership payment row for MembershipStockAdapter, keeping the item view already cast
 * to MembershipPaymentItem for binding.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.ui.widget.payment.MembershipPaymentItem;

class MembershipItemViewHolder extends RecyclerView.ViewHolder {

    MembershipPaymentItem item;

    MembershipItemViewHolder(View view) {
        super(view);
        item = (MembershipPaymentItem) view;
    }
}

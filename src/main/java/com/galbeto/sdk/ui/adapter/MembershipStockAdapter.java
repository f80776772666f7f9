/*
 * Recycler adapter listing payment stocks as membership items created by the application's view
 * factory. Each row is bound against the current stock and shares one click listener. A row counts
 * as selected by the stock's default flag until a view has been chosen through setSelectedView,
 * and after that only if it is that exact view.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.widget.payment.MembershipPaymentItem;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.payapi.Stock;

public class MembershipStockAdapter extends RecyclerView.Adapter<MembershipItemViewHolder> {

    private List<Stock> stocks = new ArrayList<Stock>();
    private View selectedView;
    private Context context;
    private View.OnClickListener itemClickListener;
    private Stock currentStock;

    public MembershipStockAdapter(List<Stock> list, Stock stock, Context context1, View.OnClickListener itemClickListener1) {
        stocks = list;
        currentStock = stock;
        context = context1;
        itemClickListener = itemClickListener1;
    }

    private Stock getStock(int i) {
        return stocks.get(i);
    }

    @Override
    public MembershipItemViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        MembershipPaymentItem membershipPaymentItem = ((DatingApplication) context.getApplicationContext()).getViewFactory().createMembershipItem();
        return new MembershipItemViewHolder(membershipPaymentItem);
    }

    @Override
    public void onBindViewHolder(MembershipItemViewHolder holder, int position) {
        bindStockItem(holder, position);
    }

    /**
     * Before setSelectedView is called, stocks flagged default appear selected; afterwards
     * selection follows the stored view object, compared by identity, not a position.
     */
    public void bindStockItem(MembershipItemViewHolder holder, int position1) {
        ((MembershipPaymentItem) holder.item).bind(getStock(position1), currentStock);
        ((MembershipPaymentItem) holder.item).setSelected(selectedView == null ? getStock(position1).isDefault() : selectedView == holder.itemView);
        holder.item.setOnClickListener(itemClickListener);
    }

    public void setSelectedView(View view) {
        selectedView = view;
        // Full refresh so every visible row re-evaluates its selected state against the new view.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }



}

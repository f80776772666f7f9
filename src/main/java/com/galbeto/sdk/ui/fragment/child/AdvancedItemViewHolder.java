/*
 * Holds the views of one advanced-criteria row. Only rows whose view type equals the ordinal of
 * ItemType.ITEM look up the title text and checkbox. For any other type both fields stay null, so
 * binding code may touch them only for ITEM rows.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;
import com.rey.material.widget.CheckBox;

public class AdvancedItemViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    CheckBox checkBox;
    final SearchParamsAdvancedAdapter adapter;

    public AdvancedItemViewHolder(SearchParamsAdvancedAdapter adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;
        if (viewType == SearchParamsAdvancedFragment.ItemType.ITEM.ordinal()) {
            titleText = (TextView) itemView.findViewById(ViewIds.advanced_criterias_item_text);
            checkBox = (CheckBox) itemView.findViewById(ViewIds.advanced_criterias_item_checkbox);
        }
    }

}

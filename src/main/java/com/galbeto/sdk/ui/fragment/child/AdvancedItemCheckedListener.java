/*
 * Writes a checkbox toggle into the adapter item at the position captured when the row was bound.
 * When the fragment is embedded it then saves the advanced params right away; otherwise it only
 * refreshes the select-all state.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.widget.CompoundButton;

class AdvancedItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SearchParamsAdvancedAdapter adapter;
    private final int position;

    public AdvancedItemCheckedListener(SearchParamsAdvancedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((AdvancedItem) adapter.getItem(position)).checked = isChecked;
        if (adapter.fragment.embedded) {
            adapter.fragment.saveAdvancedParams();
        } else {
            adapter.fragment.updateSelectAllState();
        }
    }
}

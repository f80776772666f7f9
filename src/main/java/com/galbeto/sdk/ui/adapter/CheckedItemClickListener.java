/*
 * Handles a click on one row built by PropertyAdapter, holding that row's text view, list parent
 * and position from the moment the row is created. On a click it sets both the view's own
 * checkmark and the ListView's checked state for that position.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

class CheckedItemClickListener implements View.OnClickListener {

    final PropertyAdapter outer;
    final ViewGroup parent;
    final int position;
    final TextView textView;

    CheckedItemClickListener(PropertyAdapter outer1, TextView textView1, ViewGroup viewGroup, int i) {
        outer = outer1;
        textView = textView1;
        parent = viewGroup;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // Both casts below depend on this check, so any other view or parent makes the click do
        // nothing.
        if ((textView instanceof Checkable) && (parent instanceof ListView)) {
            ListView listView = (ListView) parent;
            boolean flag = listView.isItemChecked(position);
            // Only an unchecked item reacts; clicking a checked one leaves it checked
            if (!flag) {
                Checkable checkable = (Checkable) textView;
                checkable.setChecked(!flag);
                listView.setItemChecked(position, !flag);
            }
        }
    }
}

/*
 * Adapter observer that switches ActivitiesListFragment between its list and its empty view
 * whenever the adapter reports a full change or removed items.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.support.v7.widget.RecyclerView;

class ActivitiesDataObserver extends RecyclerView.AdapterDataObserver {
    final ActivitiesListFragment listFragment;

    ActivitiesDataObserver(ActivitiesListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();

        // Any count above zero shows the list; zero, including after the last row is removed,
        // shows the empty view.
        if (listFragment.adapter.getItemCount() > 0) {
            listFragment.showList();
        } else {
            listFragment.showEmptyView();
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        // Removals reuse the full-change check, so deleting the last row reveals the empty view.
        onChanged();
    }
}

/*
 * Lists the advanced search criteria as title rows and checkbox rows, built on a header-capable
 * recycler adapter. The base adapter sends content rows to onCreateContentViewHolder and
 * onBindContentViewHolder, which dispatch on each item's own ItemType. Header positions keep the
 * base adapter's view types. Checkbox rows write their state back into their AdvancedItem and
 * notify the owning fragment through AdvancedItemCheckedListener.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.recycler.adapter.HeaderRecyclerAdapter;

import java.util.List;

public class SearchParamsAdvancedAdapter extends HeaderRecyclerAdapter {

    final SearchParamsAdvancedFragment fragment;

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolderForType((AdvancedItemViewHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SearchParamsAdvancedAdapter(SearchParamsAdvancedFragment fragment, @NonNull List data) {
        this.fragment = fragment;
        setItems(data);
    }

    /**
     * Each id is the position itself, so an id names a slot rather than a criterion, and ids move
     * with the slots when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The header holder wraps the adapter's existing header view instead of inflating one, and it
     * does not use the parent.
     */
    protected AdvancedItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = (View) getHeaderView();
        return new AdvancedItemViewHolder(this, itemView, viewType);
    }

    protected AdvancedItemViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        View view;
        if (viewType == SearchParamsAdvancedFragment.ItemType.TITLE.ordinal()) {
            // Inflating without a parent drops the layout params from the layout file, so title
            // rows get explicit full-width, wrap-content params with weight 1.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            view = inflateItemView(LayoutResources.list_item_advanced_search_title);
            view.setLayoutParams(params);
        } else {
            view = inflateItemView(LayoutResources.list_item_advanced_search_item);
        }
        return new AdvancedItemViewHolder(this, view, viewType);
    }

    protected void bindViewHolderForType(AdvancedItemViewHolder holder, int position) {

        switch (getItemType(position)) {
            case TITLE:
                findTitleView(holder.itemView).setText(((AdvancedItem) getItem(position)).title);
                break;
            case ITEM:
                // The old listener is detached first because a recycled holder still carries one
                // bound to its previous position. Otherwise setting the checked state would write
                // into that other item and trigger a save or a select-all update.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setCheckedImmediately(((AdvancedItem) getItem(position)).checked);
                holder.checkBox.setOnCheckedChangeListener(
                    new AdvancedItemCheckedListener(this, position));
                holder.titleText.setText(((AdvancedItem) getItem(position)).title);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // -1 from the base adapter means a regular item, typed by its own item type
        if (viewType == -1) {
            viewType = ((AdvancedItem) getItem(position)).itemType.ordinal();
        }
        return viewType;
    }

    public SearchParamsAdvancedFragment.ItemType getItemType(int position) {
        return ((AdvancedItem) getItem(position)).itemType;
    }

    protected TextView findTitleView(View view) {
        // The root view of the title layout is itself the TextView.
        return (TextView) view;
    }

    private View inflateItemView(int resource) {
        return LayoutInflater.from(fragment.getActivity())
                .inflate(resource, null);
    }

}

// Small working replacement for a RecyclerView header adapter library, which no registry serves: a RecyclerView.Adapter
// over a list of items with an optional header view as its first row; positions handed to subclasses are adapter positions.
package com.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the header row. */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    /** View type of the item rows, for subclasses to refine. */
    public static final int TYPE_ITEM = -1;

    private List items = new ArrayList();
    private View headerView;

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    private int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    public Object getItem(int position) {
        return items.get(position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createItemViewHolder(parent, viewType);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= getHeaderCount()) {
            onBindContentViewHolder(holder, position);
        }
    }
}

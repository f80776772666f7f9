// Small working replacement for a RecyclerView header adapter library, which no registry serves: a RecyclerView.Adapter
// over a list of items with an optional header view as its first row and an optional footer view as its last row;
// positions handed to subclasses are adapter positions.
package com.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the header row. */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    /** View type of the footer row. */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /** View type of the item rows, for subclasses to refine. */
    public static final int TYPE_ITEM = -1;

    private List items = new ArrayList();
    private View headerView;
    private View footerView;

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

    public void addFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return footerView;
    }

    /** Holder of the footer row; subclasses may wrap the footer view in their own holder. */
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(footerView) {
        };
    }

    private int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    private int getFooterCount() {
        return footerView != null ? 1 : 0;
    }

    public Object getItem(int position) {
        return items.get(position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + items.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        return position >= getHeaderCount() + items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createItemViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= getHeaderCount() && position < getHeaderCount() + items.size()) {
            onBindContentViewHolder(holder, position);
        }
    }
}

package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.model.PropertyItem;

import java.util.List;

/**
 * The rows of a user's profile details: icon, property name and value.
 */
public class PropertyItemAdapter extends RecyclerView.Adapter {

    private static final int TYPE_PROPERTY = -1;

    protected final LayoutInflater inflater;

    protected List<PropertyItem> items;

    public PropertyItemAdapter(@NonNull Context context, @NonNull List<PropertyItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<PropertyItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_PROPERTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutResources.user_info_profile_item, parent, false);
        return new ProfileItemHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ProfileItemHolder) holder, position);
    }

    public void bindViewHolder(ProfileItemHolder holder, int position) {
        PropertyItem item = items.get(position);
        holder.title.setText(item.getName());
        holder.value.setText(item.getValue());
        holder.image.setImageResource(item.getDrawableIcon());
        if (holder.divider != null) {
            holder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}

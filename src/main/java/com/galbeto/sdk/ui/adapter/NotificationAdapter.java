package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.ui.fragment.child.ActivitiesListFragment;
import com.galbeto.sdk.ui.widget.activity.ActivityListItem;

import java.util.List;

/**
 * The activities list (winks, visitors, photo requests); in mark mode the checked rows are shown as to delete.
 */
public class NotificationAdapter extends RecyclerView.Adapter<AdapterItemHolder> {

    protected final DatingApplication application;

    protected final List<NotificationData> items;

    protected final List<Integer> checkedIndexes;

    private ActivitiesListFragment.State state = ActivitiesListFragment.State.NORMAL;

    AdapterView.OnItemClickListener onItemClickListener;

    AdapterView.OnItemLongClickListener onItemLongClickListener;

    private final View.OnClickListener itemClickListener = new ItemClickListener(this);

    private final View.OnLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    public NotificationAdapter(Context context, List<NotificationData> items, List<Integer> checkedIndexes) {
        this.application = (DatingApplication) context.getApplicationContext();
        this.items = items;
        this.checkedIndexes = checkedIndexes;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setState(ActivitiesListFragment.State state) {
        this.state = state;
    }

    public ActivitiesListFragment.State getState() {
        return state;
    }

    public NotificationData getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AdapterItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActivityListItem item = application.getViewFactory().createActivityItem();
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(itemClickListener);
        item.setOnLongClickListener(itemLongClickListener);
        return new AdapterItemHolder(this, item);
    }

    @Override
    public void onBindViewHolder(AdapterItemHolder holder, int position) {
        ActivityListItem item = (ActivityListItem) holder.itemView;
        item.setTag(position);
        item.setPosition(position);
        item.bind(items.get(position), position);
        item.setToDelete(state == ActivitiesListFragment.State.MARK && checkedIndexes.contains(position));
    }

    void onItemClick(View view, int position, long id) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, view, position, id);
        }
    }

    public void performItemClick(View view, int position, long id) {
        onItemClick(view, position, id);
        notifyItemChanged(position);
    }
}

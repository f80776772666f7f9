/*
 * Shows a list of editable items in a RecyclerView, each in a new EditableProfileItem built from
 * the application context. Creating and binding go through public hooks that subclasses can
 * override. Binding passes whether the row is the last one so its divider can be hidden. setItems
 * replaces the backing list and redraws everything.
 */
package com.galbeto.sdk.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.EditableItem;
import com.galbeto.sdk.ui.widget.EditableProfileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter provides customisable profile items view  
 */
public class EditableItemAdapter extends RecyclerView.Adapter {
	
    protected DatingApplication app;

    protected List<EditableItem> items = new ArrayList<>();

    public EditableItemAdapter(Activity activity) {
        // Throws ClassCastException if the application object is not a DatingApplication.
        app = (DatingApplication) activity.getApplicationContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	return createItemHolder(parent, viewType);
    }
    
    public EditableItemHolder createItemHolder(ViewGroup parent, int viewType) {
    	return new EditableItemHolder(createItemView());
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((EditableItemHolder) holder, position);
    }
    
    public void bindViewHolder(EditableItemHolder holder, int position) {
    	holder.bind(items.get(position), position == getItemCount() - 1);
    }
    
    @Override
    public long getItemId(int position) {
    	// Ids are positions, so an item's id changes when items move or are replaced.
    	return position;
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    private EditableProfileItem createItemView() {
    	return new EditableProfileItem(app);
    }
    
    public void setItems(List<EditableItem> items) {
    	// The caller's list is kept by reference, not copied into a new list.
    	this.items = items;
    	notifyDataSetChanged();
    }

}

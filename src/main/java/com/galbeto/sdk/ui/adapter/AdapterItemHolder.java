package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder that contains a reference to its adapter 
 */
class AdapterItemHolder extends RecyclerView.ViewHolder {

	final NotificationAdapter adapter;
	
	AdapterItemHolder(NotificationAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
	
}

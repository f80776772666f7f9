/*
 * Holder that sets its item view's layout params when it is built: full width and wrapped height
 * by default, or exactly the params given to the second constructor.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LayoutViewHolder extends RecyclerView.ViewHolder {
	public LayoutViewHolder(View itemView) {
		super(itemView);
		itemView.setLayoutParams(
				new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT,
						RecyclerView.LayoutParams.WRAP_CONTENT));
	}
	
	public LayoutViewHolder(View itemView, ViewGroup.LayoutParams params) {
		super(itemView);
		itemView.setLayoutParams(params);
	}
}

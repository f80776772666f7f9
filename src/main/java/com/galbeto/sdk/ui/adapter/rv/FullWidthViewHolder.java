/*
 * Holder that replaces its item view's layout params with full width and wrapped height when it is
 * built.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FullWidthViewHolder extends RecyclerView.ViewHolder {
	public FullWidthViewHolder(View itemView) {
		super(itemView);
		itemView.setLayoutParams(
				new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT, 
						RecyclerView.LayoutParams.WRAP_CONTENT));
	}
}

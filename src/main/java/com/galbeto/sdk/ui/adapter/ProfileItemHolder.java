/*
 * Holds the views of a profile item row. Only view type -1 looks the views up; every other type
 * leaves all four view fields null.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;

public class ProfileItemHolder extends RecyclerView.ViewHolder {
	
	public final TextView title;
	
	public final TextView value;

	public final ImageView image;
	
	public final View divider;
	
	public ProfileItemHolder(View itemView, int viewType) {
		super(itemView);
		// Code binding any other view type must not touch title, value, image or divider, because
		// they are null.
		if (viewType == -1) {
			image = (ImageView) itemView.findViewById(ViewIds.profile_item_image);
			title = (TextView) itemView.findViewById(ViewIds.profile_item_title);
			value = (TextView) itemView.findViewById(ViewIds.profile_item_value);
			divider = itemView.findViewById(ViewIds.profile_item_divider);
		} else {
			image = null;
			title = null;
			value = null;
			divider = null;
		}
	}
	
}

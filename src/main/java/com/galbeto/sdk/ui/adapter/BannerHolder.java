/*
 * Plain view holder; SideMenuAdapter uses it to wrap a banner view.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BannerHolder extends RecyclerView.ViewHolder {

	public BannerHolder(View itemView) {
		super(itemView); 
	}
	
}

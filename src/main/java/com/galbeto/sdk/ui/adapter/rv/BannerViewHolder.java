/*
 * Holder for a remarketing banner row that keeps its adapter and sizes the image to full width and
 * wrapped height.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class BannerViewHolder extends FullWidthViewHolder {
	final RemarketingProfileAdapter adapter;
	
	public BannerViewHolder(RemarketingProfileAdapter adapter1, View image) {
		super(image);
		adapter = adapter1;
		image.setLayoutParams(new RecyclerView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}

/*
 * Plain view holder that keeps a reference to its owning FavoritesAdapter next to the item view.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FavoritesHolder extends RecyclerView.ViewHolder {

	final FavoritesAdapter adapter;
	
	FavoritesHolder(FavoritesAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
	
}

/*
 * Binds one row view to the list adapter that created it.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MatchesViewHolder extends RecyclerView.ViewHolder {
	
	/**
	 * Set once in the constructor and readable only within this package.
	 */
	final MatchesListAdapter adapter;
	
	MatchesViewHolder(MatchesListAdapter listAdapter, View itemView) {
		super(itemView);
		adapter = listAdapter;
	}
}

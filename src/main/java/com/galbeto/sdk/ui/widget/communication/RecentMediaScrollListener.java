/*
 * Scroll listener on the recent-media list that reports each vertical delta and the list's current
 * scroll offset to the list's selection listener, which resizes the sheet.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.support.v7.widget.RecyclerView;

class RecentMediaScrollListener extends RecyclerView.OnScrollListener {
	final RecentMediaList list;

	RecentMediaScrollListener(RecentMediaList list) {
		this.list = list;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		list.selectionListener.onRangeChanged(dy, list.computeVerticalScrollOffset());
	}
}

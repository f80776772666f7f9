/*
 * Scroll listener that drives a search result list's side effects from positions reported by its
 * layout manager. A change in scroll state only refreshes video playback for the visible range.
 * Each scroll also tracks impressions, may request the next page, saves the scroll position and
 * tells the image loader the visible range. It reads the owning fragment's fields directly.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.support.v7.widget.RecyclerView;

class SearchResultScrollListener extends RecyclerView.OnScrollListener {
	final SearchResultListFragment owner;

	SearchResultScrollListener(SearchResultListFragment searchResultListFragment) {
		owner = searchResultListFragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);

		int firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();
		int lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition();
		owner.updateVideoPlayback(firstVisibleItem, lastVisibleItem, recyclerView.getScrollState());
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		int itemCount = owner.layoutManager.getItemCount();
		int firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();
		int lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition();
		int firstVisibleItemFull = owner.layoutManager.findFirstCompletelyVisibleItemPosition();
		int lastVisibleItemFull = owner.layoutManager.findLastCompletelyVisibleItemPosition();

		owner.impressionTracker.trackVisibleRange(firstVisibleItem,
				firstVisibleItemFull,
				lastVisibleItem,
				lastVisibleItemFull);

		boolean isLoadEnabled = owner.getDatingApplication().getSearchManager()
				.canLoadMore() && !owner.isBannerVisible();
		// Example: with 20 items and rows 15 to 19 visible, 5 rows are visible and 5 remain from
		// the first one, so loading is due. If row 10 is first instead, 10 rows remain, which is
		// more than 5.
		int visibleItemCount = lastVisibleItem - firstVisibleItem + 1;
		boolean mayBeLoadNeeded = (itemCount - firstVisibleItem) <= visibleItemCount;
		// Loading also waits while a banner is visible or the search manager reports that nothing
		// more can be loaded, and it needs more than one item.
		if (isLoadEnabled && mayBeLoadNeeded && itemCount > 1)
			owner.loadMoreListener.run();

		owner.saveScrollPosition();

		owner.imageLoader.onScroll(firstVisibleItem, lastVisibleItem);
		owner.updateVideoPlayback(firstVisibleItem, lastVisibleItem, recyclerView.getScrollState());
	}
}

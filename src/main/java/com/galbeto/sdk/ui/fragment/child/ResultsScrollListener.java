/*
 * Drives the side effects of scrolling the results grid. On each scroll it reports the visible and
 * fully visible ranges to the stats tracker, asks for more results near the end, passes the
 * visible range to the image loader and updates video playback. On a scroll-state change it
 * updates video playback and, when a drag starts, posts a MatchRemovedEvent.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.events.MatchRemovedEvent;

class ResultsScrollListener extends RecyclerView.OnScrollListener {
    final SearchResultsGridFragment fragment;

    ResultsScrollListener(SearchResultsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int fromPos = fragment.layoutManager.findFirstVisibleItemPosition();
        int toPos = fragment.layoutManager.findLastVisibleItemPosition();
        // The event is posted only on the change into dragging, not on settling or going idle.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING)  {
            fragment.getEventBus().post(new MatchRemovedEvent());
        }
        fragment.updateVideoPlayback(fromPos, toPos, recyclerView.getScrollState());
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = fragment.layoutManager.getItemCount();
        int fromPos = fragment.layoutManager.findFirstVisibleItemPosition();
        int toPos = fragment.layoutManager.findLastVisibleItemPosition();
        int viewFirstFullyVisible = fragment.layoutManager.findFirstCompletelyVisibleItemPosition();
        int viewLastFullyVisible = fragment.layoutManager.findLastCompletelyVisibleItemPosition();
        fragment.statsTracker.trackVisibleRange(fromPos, viewFirstFullyVisible, toPos, viewLastFullyVisible);
        // request the next page once the last row is visible
        boolean needMoreItem = totalItemCount - fragment.layoutManager.getSpanCount() <= toPos;
        // Example: 30 items in 3 spans with last visible position 27 gives 30 - 3 = 27 <= 27, so
        // the holder runs, but only if the app config allows loading more.
        if (fragment.getDatingApplication().getAppConfig().canLoadMore() && needMoreItem) {
            fragment.adapterHolder.run();
        }
        fragment.imageLoader.onScroll(fromPos, toPos);
        fragment.updateVideoPlayback(fromPos, toPos, recyclerView.getScrollState());
    }
}

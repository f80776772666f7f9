/*
 * Shows search results as a multi-column profile grid inside a parent fragment whose type must be
 * VoidCallback<Profile>. setupViews resets ads and builds the impression tracker, and
 * setupLayoutManager wires span sizing, image preloading, scroll handling and a layout listener.
 * onStart and onStop start and stop that tracker. Loading, empty and retry states pass through
 * updateLoadingState and setEmptyVisible, which keep the empty view hidden while the loading view
 * spins. A ChatSyncEvent clears the list and falls back to the retry state.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.impressions.ImpressionTracker;
import com.galbeto.sdk.module.search.list.SearchListItemSingleVideo;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;
import com.galbeto.sdk.ui.VoidCallback;
import com.galbeto.sdk.ui.adapter.AdAdapter;
import com.galbeto.sdk.ui.adapter.rv.ProfileGridAdapter;
import com.galbeto.sdk.ui.fragment.LoadingView2;
import com.galbeto.sdk.ui.fragment.ProfileGridFragment;
import com.galbeto.sdk.ui.widget.LoadingView;
import com.galbeto.sdk.util.images.SearchImagePreloader;

import java.util.List;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.profile.Profile;

/**
 * Grid of profiles for search results.
 */
public class SearchResultsGridFragment extends ProfileGridFragment implements LoadingView2<Profile> {

    /**
     * Multiplied by the column count to size image preloading; with 2 columns, 6 profiles are
     * preloaded.
     */
    protected final int pageSpan = 3;
    protected LoadingView loadingView;
    protected VoidCallback<Profile> adapterHolder;
    protected SearchImagePreloader imageLoader;
    protected ImpressionTracker statsTracker;
    // Requests further pages, tracks impressions and controls video playback while scrolling.
    protected RecyclerView.OnScrollListener scrollListener = new ResultsScrollListener(this);

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return createAdapter2();
    }

    @Override
    protected RecyclerView findRecyclerView() {
        return (RecyclerView) getView().findViewById(
                ViewIds.search_results_grid);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast in findAdapterHolder throws ClassCastException if the parent fragment does not
        // implement VoidCallback.
        adapterHolder = findAdapterHolder();
    }

    @Override
    public void onDestroyView() {
        // Scroll listeners are detached before the view goes away, and loadingView is nulled
        // afterwards so the null checks in updateLoadingState and setEmptyVisible skip it.
        recyclerView.clearOnScrollListeners();
        super.onDestroyView();
        loadingView = null;
    }

    protected VoidCallback<Profile> findAdapterHolder() {
        return (VoidCallback<Profile>) getParentFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // statsTracker is only assigned in setupViews, so this assumes setupViews has already run.
        statsTracker.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        imageLoader.stopAllPreloads();
        statsTracker.stop();
    }

    public void onEvent(ChatSyncEvent event) {
        clearAndReload();
    }

    private void clearAndReload() {
        // showRetry then resets the ads and notifies the adapter, so the grid redraws from the
        // emptied list.
        profiles.clear();
        showRetry();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_search_result_grid, container, false);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        ((AdAdapter)adapter).resetAds();
        // The tracker is rebuilt on every setupViews call, over the same profiles list and adapter
        // the grid uses.
        statsTracker = new ImpressionTracker(getDatingApplication(), profiles, adapter);
        setupLoadingView();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getBoolean yields false when the key is absent, so video filtering stays off
            // unless it is requested.
            boolean isOnlyWithVideo = arguments.getBoolean("video_enabled");
            ((AdAdapter) adapter).setVideoEnabled(isOnlyWithVideo);
        }
    }

    protected void setupLoadingView() {
        loadingView = (LoadingView) getView().findViewById(ViewIds.loading_view);
        // An empty list counts as still loading, so the spinner shows and the empty view stays
        // hidden.
        updateLoadingState(profiles.isEmpty());
    }

    @Override
    protected void setupLayoutManager() {
        super.setupLayoutManager();
        setupImageLoader();
        layoutManager.setSpanSizeLookup(new ResultsSpanSizeLookup(this));
        recyclerView.addOnScrollListener(getScrollListener());
        // Ad page size is computed once the grid has a height
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ResultsLayoutListener(this));
    }

    protected void setupImageLoader() {
        if (imageLoader == null) {
            imageLoader = new SearchImagePreloader(getDatingApplication());
            // The preload count is only set when the loader is first created; later calls only
            // rebind the profiles list.
            imageLoader.setPreloadCount(getColumnCount() * pageSpan);
        }
        imageLoader.setProfiles(profiles);
    }

    protected int getSpanSizeForItem(int position) {
        // View types 1 and 2 fill a whole row; every other type takes one cell. With 3 columns, a
        // type 1 item spans 3.
        switch (adapter.getItemViewType(position)) {
            case 1:
            case 2:
                return getColumnCount();
            default:
                return 1;
        }

    }

    @Override
    protected int backgroundColorResource() {
        return ColorResourceIds.Search_Background_Color;
    }

    protected ProfileGridAdapter createAdapter2() {
        return getDatingApplication().getAdapterFactory().createSearchAdapter(profiles);
    }

    @Override
    public void setProfiles(List<Profile> profiles) {
        // reset impression tracking when the list did not grow
        if (profiles.size() <= this.profiles.size()) {
            // With 20 shown and 20 or fewer arriving, tracking resets; with 40 arriving, a page
            // was appended and tracking continues.
            statsTracker.reset();
        }
        super.setProfiles(profiles);
        setEmptyVisible(profiles.isEmpty());
    }

    @Override
    public void showRetry() {
        // Skipped when detached, and the ad reset only runs once the grid and adapter exist.
        if (isAdded()) {
            super.showRetry();
            if(recyclerView!=null&&adapter!=null) {
                ((AdAdapter) adapter).resetAds();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void updateEmptyState() {
        if (profiles != null) {
            super.updateEmptyState();
        }
    }

    protected void updateLoadingState(boolean isLoading) {
        if (loadingView != null) {
            // The spinner only shows for an empty list; loading a second page with 20 profiles on
            // screen shows none.
            loadingView.setLoading(profiles.isEmpty() && isLoading);
        }
        //if start loading we hide empty view
        if (isLoading) {
            setEmptyVisible(false);
        }
    }

    protected void updateVideoPlayback(int from, int to, int newState) {
        // The range is inclusive; positions without a laid-out view return null and fail the
        // instanceof check.
        for (int i = from; i <= to; i++) {
            View view = recyclerView.getLayoutManager().findViewByPosition(i);
            if (view instanceof SearchListItemSingleVideo) {
                SearchListItemSingleVideo videoItemView = (SearchListItemSingleVideo) view;
                VideoView videoView = videoItemView.getVideoSection().getVideoView();
                // SCROLL_STATE_SETTLING leaves playback as it is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    videoView.startPlayback();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    videoView.pausePlayback();
                }
            }

        }
    }

    //we should not show empty if is loading
    @Override
    protected void setEmptyVisible(boolean emptyVisible) {
        if (loadingView != null) {
            //we don't hide loading state here
            if (loadingView.isLoading()) {
                // An active loader wins over an empty request, so both are never shown together.
                emptyVisible = false;
            }
        }
        super.setEmptyVisible(emptyVisible);
        if (emptyVisible && loadingView != null) {
            // Showing the empty view stops the spinner for the same reason.
            loadingView.setLoading(false);
        }
    }

    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    public void setProgressVisible(boolean isProgress) {
        // When loading finishes with profiles present, the empty view is hidden;
        // updateLoadingState(false) then leaves it untouched.
        if (!isProgress && profiles != null && !profiles.isEmpty()) {
            setEmptyVisible(false);
        }
        updateLoadingState(isProgress);
    }

    /**
     * Scrolls the results back to the top.
     */
    public void showProgress() {
        // Despite its name, this only scrolls to the top, and only when the adapter has items.
        if (recyclerView != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected int getTopPadding() {
        int result = 0;
        // Padding only applies while the NEW_BN_SPLIT split is off; otherwise this returns 0.
        if (!getDatingApplication().getUserManager().isSplitEnabled(SplitType.NEW_BN_SPLIT)) {
            View parentView = getParentFragment().getView();
            View quickReturnLayout = parentView.findViewById(ViewIds.quickReturnLayout);
            if (quickReturnLayout != null) {
                // An unmeasured layout is measured at full screen width with unbounded height, so
                // its height is known before the first layout pass.
                if (quickReturnLayout.getMeasuredHeight() == 0) {
                    quickReturnLayout
                            .measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels,
                                            View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }
                // A hidden layout adds no padding even though it was measured.
                if (quickReturnLayout.getVisibility() == View.VISIBLE) {
                    result = quickReturnLayout.getMeasuredHeight();
                }
            }

        }
        return result;
    }
}

/*
 * Shows search result profiles in a vertical RecyclerView inside a parent fragment, with a header
 * view, an optional payment banner as a footer, a loading view and a no-matches view. The parent
 * pushes data in through setProfiles and setProgressVisible, and is cast to the load-more
 * callback. One profiles list is created in the constructor and handed to the adapter, the image
 * preloader and the impression tracker, so it is cleared and refilled in place rather than
 * replaced. The adapter and tracker are built with the first view and reused when the view is
 * rebuilt, while view references are dropped in onDestroyView.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.LoginEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.impressions.ImpressionTracker;
import com.galbeto.sdk.module.search.list.SearchListItemSingleVideo;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.remarketing.RemarketingManager.RemarketingPlacement;
import com.galbeto.sdk.ui.VoidCallback;
import com.galbeto.sdk.ui.adapter.rv.BaseProfileAdapter;
import com.galbeto.sdk.ui.adapter.rv.RemarketingProfileAdapter;
import com.galbeto.sdk.ui.decoration.SpacingItemDecoration;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.fragment.LoadingView2;
import com.galbeto.sdk.ui.widget.LoadingView;
import com.galbeto.sdk.ui.widget.banner.SearchPaymentBanner;
import com.galbeto.sdk.util.images.SearchImagePreloader;
import com.recycler.adapter.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class SearchResultListFragment extends AppFragment implements LoadingView2<Profile> {

	protected final String logTag = "SearchResultListFragment";

	protected LoadingView loadingView;
	protected SearchPaymentBanner searchBanner;
	protected View noMatchesView;

	protected RecyclerView recyclerView;
	protected HeaderRecyclerAdapter adapter;
	/**
	 * A new manager is made on each setupRecyclerView; onStop and saveScrollPosition read the
	 * first visible row from it.
	 */
	LinearLayoutManager layoutManager;

	SearchImagePreloader imageLoader;
	ImpressionTracker impressionTracker;

	/**
	 * The parent fragment must implement VoidCallback, otherwise the cast in onActivityCreated
	 * throws ClassCastException.
	 */
	VoidCallback<Profile> loadMoreListener;

	protected ArrayList<Profile> profiles;
	/**
	 * First visible adapter position, saved in onStop and restored on the next list setup; 0 means
	 * no restore scroll.
	 */
	protected int scrollPosition;

	/**
	 * Holds a progress request that arrived while loadingView was null; initViews replays it once
	 * and clears it.
	 */
	private boolean pendingLoading;

	protected RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public SearchResultListFragment() {
		profiles = new ArrayList<Profile>();
		scrollPosition = 0;
		// Built once per fragment, added to each new RecyclerView and removed again in
		// onDestroyView.
		scrollListener = new SearchResultScrollListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The preloader outlives reattachment and is only created on the first attach.
		if (this.imageLoader == null)
			imageLoader = new SearchImagePreloader(getDatingApplication());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.fragment_search_results_list, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching here lets the next setupRecyclerView add the same listener to the new
		// RecyclerView.
		recyclerView.removeOnScrollListener(scrollListener);
		// With these nulled, setProgressVisible defers its request and updateNoMatches returns
		// early until a new view exists; showBanner will build a fresh banner.
		loadingView = null;
		searchBanner = null;
		noMatchesView = null;
		recyclerView = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadMoreListener = (VoidCallback<Profile>) getParentFragment();
		// The preloader gets the same list object that setProfiles later refills.
		imageLoader.setProfiles(profiles);
		if (getDatingApplication().getPaymentManager().hasVariant(com.galbeto.sdk.model.payment.PaymentZone.SEARCH))
			showBanner();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	/**
	 * Delivered through the event bus registered in onStart; showBanner adds a footer only if no
	 * banner exists yet.
	 */
	public void onEventMainThread(PushEvent event) {
		showBanner();
	}

	protected void showBanner() {
		// Needs the adapter to exist already, which holds once setupRecyclerView has run.
		if (searchBanner == null) {
			searchBanner = createBanner();
			adapter.addFooterView(searchBanner);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		getDatingApplication().getEventBus().register(this);
		impressionTracker.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		getDatingApplication().getEventBus().unregister(this);
		// Saved so the rebuilt list can scroll back to this row.
		scrollPosition = layoutManager.findFirstVisibleItemPosition();
		imageLoader.stopAllPreloads();
		getEventBus().unregister(this);
		impressionTracker.stop();
	}

	protected SearchPaymentBanner createBanner() {
		String text = getString(StringIds.payment_banner_search_text);
		// Also assigns the field; showBanner assigns the returned value again.
		searchBanner = new SearchPaymentBanner(getDatingApplication(), text);
		searchBanner
				.setPlacement(SearchPaymentBanner.PopulatedPlace.List);
		searchBanner.refresh();
		return searchBanner;
	}

	protected void initViews(View view) {
		loadingView = (LoadingView) view.findViewById(ViewIds.loading_view);
		// No-matches view and list are set up before the pending replay, because showLoading calls
		// updateNoMatches.
		findNoMatchesView();
		setupRecyclerView();

		if (adapter instanceof RemarketingProfileAdapter) {
			((RemarketingProfileAdapter) adapter).loadBanner();
		}

		if (pendingLoading) {
			pendingLoading = false;
			showLoading(true);
		}

		updateBannerVisibility();
	}

	public void onEvent(LoginEvent loginEvent) {
		// After login the banner is reloaded only if the search placement is registered; otherwise
		// the list is just redrawn.
		if (adapter instanceof RemarketingProfileAdapter) {
			if (isRemarketingEnabled()) {
				((RemarketingProfileAdapter) adapter).loadBanner();
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	protected void setupRecyclerView() {
		recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);

		int dividerHeight = (int) getResources().getDimension(DimenResIds.Search_List_Divider_Height);
		recyclerView.addItemDecoration(new SpacingItemDecoration(dividerHeight));

		recyclerView.setHasFixedSize(false);
		recyclerView.setClipToPadding(false);
		recyclerView.addOnScrollListener(scrollListener);
		// Top padding equals the quick-return height, and with clipToPadding off, rows start below
		// that layout but can scroll beneath it.
		recyclerView.setPadding(recyclerView.getPaddingLeft(),
				getQuickReturnHeight(),
				recyclerView.getPaddingRight(),
				recyclerView.getPaddingBottom());

		layoutManager = new LinearLayoutManager(getContext());

		// Only on the first view; later views reattach the existing adapter and tracker.
		if (adapter == null) {
			adapter = createAdapter();
			// May replace the base adapter with a remarketing adapter that wraps it, so the
			// tracker is created afterwards with the final adapter.
			setupRemarketingAdapter();
			impressionTracker = new ImpressionTracker(getDatingApplication(),
					profiles, adapter);
		}
		recyclerView.setAdapter(adapter);
		getRecyclerView().setLayoutManager(layoutManager);

		// A header is created from the view factory and added on each setup.
		adapter.addHeaderView(getHeaderView());

		if (scrollPosition != 0)
			layoutManager.scrollToPosition(scrollPosition);
	}

	protected void setupRemarketingAdapter() {
		// The cast relies on createAdapter returning a BaseProfileAdapter, as the default does.
		if (isRemarketingEnabled()) {
			adapter = createRemarketingAdapter(getActivity(),
					profiles,
					(BaseProfileAdapter) adapter,
					RemarketingManager.RemarketingPlacement.SEARCH);
		}
	}

	private boolean isRemarketingEnabled() {
		return getDatingApplication().getRemarketingManager()
				.isPlacementRegistered(RemarketingPlacement.SEARCH);
	}

	protected int getQuickReturnHeight() {
		// The parent fragment's view must contain the quick-return layout.
		View quickReturnLayout = getParentFragment().getView().findViewById(ViewIds.quickReturnLayout);
		// Measure the layout if it has not been laid out yet
		if (quickReturnLayout.getMeasuredHeight() == 0) {
			// A measured height of 0 means no layout has happened yet, so the view is measured at
			// exact screen width (e.g. 1080 px) with unbounded height to get its natural height.
			quickReturnLayout.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		}
		return quickReturnLayout.getMeasuredHeight();
	}

	protected View getHeaderView() {
		return getDatingApplication().getViewFactory()
				.createSearchHeaderView();
	}

	protected void findNoMatchesView() {
		noMatchesView = getView().findViewById(ViewIds.search_no_matches);
	}

	@Override
	public void onResume() {
		super.onResume();
		showRetry();
	}

	@Override
	public void setProfiles(List<Profile> profiles) {
		if (this.profiles != null) {
			// The tracker is reset when the new list is no longer than the old one: 20 then 20
			// resets, 20 then 40 keeps its state.
			if (profiles.size() <= this.profiles.size())
				impressionTracker.reset();
			// Refilling in place keeps the adapter, preloader and tracker pointing at the current
			// data.
			this.profiles.clear();
			this.profiles.addAll(profiles);
		}
		updateNoMatches(false);
		// The preloader exists only after onAttach, so preloading and redrawing wait until the
		// fragment is added.
		if (isAdded()) {
			imageLoader.preloadInitial();
			showRetry();
		}
	}

	@Override
	public void showRetry() {
		// Despite its name, this only refreshes banner visibility, adapter contents and list
		// visibility; onResume also calls it.
		updateBannerVisibility();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		updateRecyclerVisibility();
	}

	final boolean isBannerVisible() {
		// True only when a banner exists and reports payment actions.
		return searchBanner != null && searchBanner.hasPaymentActions();
	}

	protected void updateBannerVisibility() {
		if (profiles == null || searchBanner == null)
			return;
		// The banner is hidden for an empty list and refreshed either way.
		searchBanner.setVisibility(profiles.isEmpty() ? View.GONE : View.VISIBLE);
		searchBanner.refresh();
	}

	protected void updateNoMatches(boolean loading) {

		if (noMatchesView == null)
			return;
		else if (loading) {
			noMatchesView.setVisibility(View.GONE);
		} else {
			noMatchesView.setVisibility(profiles.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setProgressVisible(boolean show) {
		if (loadingView != null)
			showLoading(show);
		else
			pendingLoading = show;
	}

	private void showLoading(boolean show) {
		loadingView.setLoading(show);
		// The spinner appears only while loading into an empty list: true with 0 profiles gives
		// VISIBLE, true with 10 gives GONE, so loading more keeps rows visible.
		loadingView.setVisibility(show && profiles.isEmpty() ? View.VISIBLE : View.GONE);
		updateNoMatches(show);
	}

	private void updateRecyclerVisibility() {
		if (getRecyclerView() != null)
			getRecyclerView().setVisibility(profiles.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void showProgress() {
		// Scrolls back to the top only when a view exists and the adapter has items.
		if (recyclerView != null && adapter.getItemCount() > 0)
			layoutManager.scrollToPosition(0);
	}

	private RecyclerView.OnScrollListener scrollListener;

	final void updateVideoPlayback(int firstVisibleItem, int lastVisibleItem, int scrollState) {

		// Positions without a laid-out row yield null from findViewByPosition and fail the
		// instanceof check.
		for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
			View rowView = recyclerView.getLayoutManager().findViewByPosition(i);
			if (rowView instanceof SearchListItemSingleVideo) {
				VideoView videoView = ((SearchListItemSingleVideo) rowView).getVideoSection().getVideoView();

				// Idle shows the preview and starts playback, dragging pauses it, and settling
				// leaves playback unchanged.
				if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
					((SearchListItemSingleVideo) rowView).getVideoSection().showPreview();
					videoView.startPlayback();
				} else if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING){
					videoView.pausePlayback();
				}
			}
		}
	}

	protected void saveScrollPosition() {
		scrollPosition = layoutManager.findFirstVisibleItemPosition();
	}

	protected HeaderRecyclerAdapter createAdapter() {
		// Default adapter over the shared profiles list; subclasses may override it.
		return new BaseProfileAdapter(getActivity(), profiles);
	}

	protected RemarketingProfileAdapter createRemarketingAdapter(Context context,
	                                                             List<Profile> users,
	                                                             BaseProfileAdapter profileAdapter,
	                                                             RemarketingPlacement remarketingPlacement) {
		// Wraps the base adapter for the given placement.
		return new RemarketingProfileAdapter(context, users, profileAdapter, remarketingPlacement);
	}
}

/*
 * Hosts a two-tab pager holding a who-liked-me list and a matches list, with a counter on each tab
 * and a banner. After the activity is created, it builds the pager, the tab layout and the banner.
 * On a fresh start with a network connection, it shows progress and requests matches; the progress
 * is hidden again by the MatchesAction handler and in onDetach. Int-value and payment events post
 * delayed runnables on a main-looper handler, and these write the manager user counts into the tab
 * counters. Tab selection and album events show the banner only on the first tab and hide it
 * elsewhere.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.IntValueEvent;
import com.galbeto.sdk.events.PaymentSucceededEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.fragment.child.WhoLikedMeFragment;
import com.galbeto.sdk.ui.widget.CounterTabLayout;
import com.galbeto.sdk.ui.widget.banner.WhoLikedMeBanner;

import tn.phoenix.api.actions.MatchesAction;

public class MatchesTabsFragment extends BaseDrawerFragment {
	
	private final static String TAG = MatchesTabsFragment.class.getName();
	/**
	 * Tab positions must match the order of tabTitles and the cases in getFragment and
	 * updateBannerForTab.
	 */
	protected final int whoLikedMeTab = 0;
	protected final int matchesTab = 1;
	private int[] tabTitles = new int[]{StringIds.who_liked_me, StringIds.matched};
	CounterTabLayout tabLayout;
	private ViewPager pager;

	private WhoLikedMeFragment whoLikedFragment;
	protected Fragment matchesFragment;
	private WhoLikedMeBanner banner;
	private final int refreshDelayMs = 500;
	private Handler handler;
	/**
	 * Each runnable is created once per fragment and holds it, so a run after onDestroyView finds
	 * tabLayout null and does nothing.
	 */
	private Runnable matchedCountTask = new MatchedCountUpdater(this);
	private Runnable whoLikedCountTask = new WhoLikedCountUpdater(this);
	private TabsPagerAdapter adapter;
	private TabLayout.OnTabSelectedListener tabSelectedListener = new TabSelectionListener(this);

	@Override
	public String getTitle() {
		return getString(StringIds.matches);
	}

	@Override
	protected GATracking.Pages getTrackingPage() {
		return GATracking.Pages.MATCHES_LIST;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The handler is bound to the main looper, so the count runnables touch the tab layout on
		// the UI thread.
		handler = new Handler(Looper.getMainLooper());
		
		initViews();
		
		if (getDatingApplication().getNetworkManager().isConnected()) {
			// Matches are requested only on a fresh creation while connected; a restored instance,
			// or one with no connection, sends no request.
			if (null == savedInstanceState) {
				refreshMatches();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Nulling these lets pending count runnables see that the view is gone and skip their
		// update.
		tabLayout = null;
		pager = null;
	}
	
	@Override
	public void onEvent(PushEvent pushEvent) {
		super.onEvent(pushEvent);

		refreshMatches();
	}
	
	private void refreshMatches(){
		// The progress uses the same TAG as the hide posts in onServerAction and onDetach.
		getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
		getDatingApplication().getNetworkManager().requestMatches();
	}
	
	private void onServerAction(MatchesAction action) {
		getDatingApplication().getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
	}

	@Override
	protected int getLayoutId() {
		return LayoutResources.fragment_matches;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears any progress still showing, for example when the matches response has not arrived
		// before detaching.
		getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
	}
	
	private void scheduleMatchedCountUpdate(){
		// The count is read only when the runnable fires 500 ms later, not at the moment of the
		// event.
		handler.postDelayed(matchedCountTask, refreshDelayMs);
	}
	
	private void scheduleWhoLikedCountUpdate(){
		handler.postDelayed(whoLikedCountTask, refreshDelayMs);
	}
	
	@SuppressWarnings("UnusedDeclaration")
	public void onEvent(IntValueEvent event){
		scheduleWhoLikedCountUpdate();
	}

	public void onEvent(PaymentSucceededEvent event){
		scheduleMatchedCountUpdate();
	}
	
	private void initViews() {
		setupTabs();
	}

	private void setupTabs() {
		// The adapter calls back into getFragment and getTabTitles for its pages, count and
		// titles.
		adapter = new TabsPagerAdapter(this, getChildFragmentManager());
		pager = (ViewPager) getView().findViewById(ViewIds.pager);
		pager.setAdapter(adapter);
		tabLayout =  (CounterTabLayout) getView().findViewById(ViewIds.indicator);
		tabLayout.setupWithViewPager(pager);
		tabLayout.addTabSelectedListener(tabSelectedListener, pager);

		banner = (WhoLikedMeBanner) getView().findViewById(ViewIds.banner);
		banner.update();
	}

	/**
	 * Maps a pager position to a lazily created child fragment: 0 gives the who-liked-me fragment,
	 * 1 the matches fragment, and any other position null.
	 */
	protected Fragment getFragment(int position) {
		final Fragment fragment;

		switch (position) {
		case whoLikedMeTab:
			fragment = getWhoLikedFragment();
			break;
		case matchesTab:
			fragment = getMatchesFragment();
			break;
		default:
			fragment = null;
			break;
		}

		return fragment;
	}

	private Fragment getWhoLikedFragment() {
		if (whoLikedFragment == null) {
			whoLikedFragment = createWhoLikedFragment();
			// An empty arguments bundle is attached only when the fragment is first created.
			whoLikedFragment.setArguments(new Bundle());
		}
		return whoLikedFragment;
	}

	/**
	 * Factory hook that subclasses can override to supply a different who-liked-me fragment.
	 */
	protected WhoLikedMeFragment createWhoLikedFragment() {
		return new WhoLikedMeFragment();
	}

	protected Fragment getMatchesFragment() {
		if (matchesFragment == null) {
			matchesFragment = createMatchesFragment();
		}

		return matchesFragment;
	}

	/**
	 * The matches fragment comes from the fragment mediator unless a subclass overrides this.
	 */
	protected Fragment createMatchesFragment() {
		return getFragmentMediator().createMatchesFragment();
	}

	protected int[] getTabTitles() {
		return this.tabTitles;
	}

	@SuppressWarnings("UnusedDeclaration")
	public void onEvent(final AlbumEvent albumEvent)
	{
		// Expects the view to exist, because pager is nulled in onDestroyView.
		updateBannerForTab(pager.getCurrentItem());
	}

	/**
	 * On position 0 the banner is shown only if canShow allows it, and is otherwise left as it is;
	 * any other position hides it. Example: selecting tab 1 calls hide.
	 */
	final void updateBannerForTab(int position) {
		switch (position) {
			case whoLikedMeTab: {
				if (banner.canShow()) {
					banner.show();
				}
				break;
			}
			default: {
				banner.hide();
			}
		}
	}

	public void onEvent(SearchStartedEvent event) {
		// Makes the pager adapter re-query its pages when a search starts.
		adapter.notifyDataSetChanged();
	}

	@Override
	public String getMenuKey() {
		return "MATCHES";
	}
}

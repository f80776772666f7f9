/*
 * Search screen that drives a SearchResultsPresenter and shows its results in a ViewPager of list
 * and grid pages, with the criteria fragment in a right drawer. The presenter is created in
 * onCreate, started in onStart and stopped in onStop, and calls back through showLoading,
 * showProfiles, showError and showNoResults. Each callback goes to both pages; while the pager
 * adapter hasn't created them yet, the work is posted to the main looper and tried later. Applied
 * criteria return through onSearchDataSelected, and tab selection is tracked for analytics.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.MenuRes;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.DrawerStateEvent;
import com.galbeto.sdk.events.EnabledEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.search.results.SearchResultsPresenter;
import com.galbeto.sdk.search.results.SearchResultsView;
import com.galbeto.sdk.ui.VoidCallback;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.adapter.MatchesAdapter;
import com.galbeto.sdk.ui.behaviours.QuickReturnHeaderBehavior;
import com.galbeto.sdk.ui.fragment.child.SearchParamsBaseFragment;
import com.galbeto.sdk.ui.fragment.child.SearchResultsGridFragment;
import com.galbeto.sdk.ui.widget.CounterTabLayout;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class SearchFragment extends BaseDrawerFragment implements SearchResultsView, SearchDataCallback,
		VoidCallback<Profile>
{

	public static final String TAG = SearchFragment.class.getSimpleName();
	/**
	 * Bundle key for currentTab.
	 */
	protected final String tabKey = "current_tab";
	protected ViewPager pager;

	protected int currentTab;

	private MatchesAdapter pagerAdapter;

	protected CounterTabLayout tabLayout;

	// 0: list page, 1: grid page
	private int[] tabIndices = new int[]{0, 1};
	/**
	 * Each value picks the page factory in getPageFragment (0 list, 1 grid). A subclass returning
	 * a single index hides the tab strip.
	 */
	protected int[] getTabIndices() {
		return tabIndices;
	}

	/**
	 * String ids of the tab titles, in the same order as the default tabIndices.
	 */
	private int[] tabTitles = {StringIds.search_user_detailed_results, StringIds.search_user_short_results};
	public int[] getTabTitles() {
		return tabTitles;
	}

	/**
	 * Set by the first back press that shows the exit hint and cleared in onResume, so a double
	 * press must happen without leaving the screen.
	 */
	protected boolean backPressedOnce;
	/**
	 * Created in onCreate with this fragment as its view; SearchDialogCallback also sets search
	 * data on it.
	 */
	SearchResultsPresenter searchPresenter;

	/**
	 * Restored from the "params_opened" flag in saved state.
	 */
	protected boolean paramsOpened;

	@Override
	protected int getLayoutId()
	{
		return LayoutResources.fragment_search_main;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		searchPresenter = getDatingApplication().getPresenterFactory().createRequestHandler(this);
		// The presenter restores its own state, which onSaveInstanceState wrote through saveState.
		searchPresenter.restoreState(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// Must be called before super so that the base class sees the fragment as having an
		// options menu.
		setHasOptionsMenu(true);
		super.onActivityCreated(savedInstanceState);
		// onViewCreated has already run setupViewPager, so the tabLayout that openDrawer reads is
		// set when restoreState reopens the drawer.
		restoreState(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setupViewPager();
	}

	private void restoreState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey(tabKey))
			{
				currentTab = savedInstanceState.getInt(tabKey);
			}

			// Only the key's presence is tested, since onSaveInstanceState writes it only when the
			// drawer is open.
			if (savedInstanceState.containsKey("params_opened"))
			{
				openDrawer();
				paramsOpened = savedInstanceState.getBoolean("params_opened");
			}

			getDatingApplication().getSearchStateManager().restoreState(savedInstanceState);
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// References are dropped with the view; setupViewPager sets them again for the next view.
		tabLayout = null;
		pager = null;
	}


	protected void setupViewPager()
	{
		pagerAdapter = createPagerAdapter();
		pager = (ViewPager) getView().findViewById(ViewIds.pager);
		pager.setAdapter(pagerAdapter);
		tabLayout = (CounterTabLayout) getView().findViewById(ViewIds.quickReturnLayout);
		// With one tab, the strip is hidden and its coordinator behavior removed, so quick-return
		// scrolling no longer moves the hidden strip.
		if(isSingleTab()) {
			tabLayout.setVisibility(View.GONE);
			ViewGroup.LayoutParams tabParams = tabLayout.getLayoutParams();
			if(tabParams instanceof CoordinatorLayout.LayoutParams) {
				((CoordinatorLayout.LayoutParams) tabParams).setBehavior(null);
				tabLayout.setLayoutParams(tabParams);
			}
		}
		else {
			// With several tabs, the strip follows the pager and reports selections to
			// TabSelectedListener.
			tabLayout.setupWithViewPager(pager);
			tabLayout.addTabSelectedListener(tabSelectedListener, pager);
		}
		// currentTab is 0 on a fresh start or the value restored in restoreState.
		pager.setCurrentItem(currentTab);
		pager.setOnPageChangeListener(pageChangeListener);
	}

	protected MatchesAdapter createPagerAdapter()
	{
		return getDatingApplication().getAdapterFactory().createSearchPagerAdapter(this);
	}


	/**
	 * Reuses a criteria fragment found by tag, and creates and places one only when none exists.
	 * The result listener is set each time so that a recreated SearchFragment still gets
	 * onSearchDataSelected.
	 */
	protected void showCriteriaFragment()
	{
		SearchParamsBaseFragment criteriaFragment = findCriteriaFragment();
		if (criteriaFragment == null)
		{
			criteriaFragment = createCriteriaFragment();
			replaceRightDrawer(criteriaFragment);
		}
		criteriaFragment.setResultListener(this);
	}

	protected FragmentManager getDrawerFragmentManager()
	{
		return getFragmentManager();
	}

	protected void replaceRightDrawer(@NonNull Fragment fragment)
	{
		// The tag must match the one findCriteriaFragment looks up, or a new criteria fragment is
		// created on every drawer setup.
		getDrawerFragmentManager().beginTransaction()
				.replace(ViewIds.right_drawer_container, fragment, "search_criterias_fragment")
				.commit();
	}

	protected SearchParamsBaseFragment createCriteriaFragment()
	{
		return getFragmentMediator().createSearchParamsFragment();
	}

	@Override
	protected void inflateMenu(Menu menu, MenuInflater menuInflater)
	{
		super.inflateMenu(menu, menuInflater);
		// Clears whatever the base class inflated so that only the search menu remains.
		menu.clear();
		menuInflater.inflate(MenuRes.menu_search, menu);
	}

	private TabLayout.OnTabSelectedListener tabSelectedListener = new TabSelectedListener(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	/**
	 * Reads the page from the pager, since the tab listener gets only the tab.
	 */
	protected void onTabSelected() {
		currentTab = pager.getCurrentItem();
		trackTabPage();
	}
	private boolean isSingleTab() {
		return getTabIndices().length == 1;
	}

	/**
	 * Position 0 logs the list page and label, and position 1 logs the grid page, a grid-tab click
	 * and the grid label. Any other value logs nothing.
	 */
	protected void trackTabPage(){
		switch (currentTab){
			case 0: getDatingApplication().getTracker().trackPageView(GATracking.Pages.SEARCH_RESULT_LIST);
				trackTabLabel(GATracking.Label.LIST); break;
			case 1: getDatingApplication().getTracker().trackPageView(GATracking.Pages.SEARCH_RESULT_GRID);
				getDatingApplication().getTracker().trackCustomEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_GRIDTAB_OK);
				trackTabLabel(GATracking.Label.GRID); break;
			default: break;
		}
	}

	protected void trackTabLabel(GATracking.Label label)
	{
		getDatingApplication().getTracker().trackEvent(GATracking.Category.SEARCH, GATracking.Action.SELECT, label);
	}
	/**
	 * Disables quick-return scrolling while the criteria drawer is open; closeSearchParams enables
	 * it again. It also logs the criteria page and posts EnabledEvent(false).
	 */
	@Override
	public void openDrawer()
	{
		super.openDrawer();

		QuickReturnHeaderBehavior behavior = (QuickReturnHeaderBehavior) ((CoordinatorLayout.LayoutParams) tabLayout
				.getLayoutParams()).getBehavior();

		behavior.setEnabled(false);
		getDatingApplication().getTracker().trackPageView(GATracking.Pages.SEARCH_CRITERIAS);
		getDatingApplication().getSearchParamsManager().onParamsOpened();
		getEventBus().post(new EnabledEvent(false));
	}

	@Override
	public void onStart()
	{
		super.onStart();

		searchPresenter.start();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		backPressedOnce = false;
	}

	@Override
	public void onStop()
	{
		super.onStop();

		searchPresenter.stop();
		// Hides loading on stop, which posts a hide-progress event under TAG so that progress
		// started by this screen doesn't outlive it.
		hideLoading();
	}

	/**
	 * Adapter position 0; null until the pager adapter has created that page, which arePagesReady
	 * checks.
	 */
	protected LoadingView2<Profile> getListPage() {
		return (LoadingView2<Profile>) pagerAdapter.getFragment(0);
	}

	protected LoadingView2<Profile> createListPage() {
		return getFragmentMediator().createSearchListFragment();
	}

	protected LoadingView2<Profile> getGridPage() {
		return (LoadingView2<Profile>) pagerAdapter.getFragment(1);
	}

	protected SearchResultsGridFragment createGridPage()
	{
		return getFragmentMediator().createSearchGridFragment();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		final int itemId = item.getItemId();

		if (itemId == ViewIds.show_search_params)
		{
			// The params menu item toggles the criteria drawer, and only opening it logs the click
			// event.
			if (isParamsOpen())
				closeDrawer();
			else {
				openDrawer();
				getDatingApplication().getTracker()
						.trackCustomEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_SEARCHPARAMS_OK);
			}
		}

		// The base class's result is returned even when the item was handled here.
		return super.onOptionsItemSelected(item);
	}

	protected boolean isParamsOpen()
	{
		return isDrawerOpen();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// State is saved only while this fragment is the activity's current one; otherwise the
		// tab, presenter state and drawer flag fall back to their defaults on restore.
		if (((MainActivity) getActivity()).getCurrentFragment().equals(this))
		{
			searchPresenter.saveState(outState);
			getDatingApplication().getSearchStateManager().saveState(outState);
			outState.putInt(tabKey, currentTab);
			if (isParamsOpen())
				outState.putBoolean("params_opened", true);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * With the drawer open, it closes the drawer and returns true. Otherwise, when added, the
	 * first press shows the exit hint and returns true, and the second removes this fragment,
	 * sends the task back and returns false. A fragment that isn't added returns true.
	 */
	@Override
	public boolean handleBackPress()
	{
		boolean result = true;
		boolean handled = false;

		if (isParamsOpen())
		{
			closeDrawer();
			handled = true;
		}

		// First press shows a hint, the second one sends the app to the background
		if (!handled && isAdded())
		{
			if (backPressedOnce)
			{
				removeSelf();
				getActivity().moveTaskToBack(true);
			}
			else
			{
				Toast.makeText(getActivity(),
						String.format(getString(StringIds.tap_to_exit), getString(StringIds.app_name)),
						Toast.LENGTH_SHORT).show();

				backPressedOnce = true;
				handled = true;
			}
			result = handled;
		}

		return result;
	}

	/**
	 * Order matters: the presenter gets the data first, then the drawer closes, the visible page
	 * shows progress and the mediator is told.
	 */
	@Override
	public void onSearchDataSelected(SearchData data)
	{
		searchPresenter.setSearchData(data);
		closeSearchParams();
		refreshCurrentPage();
		getFragmentMediator().onSearchParamsApplied();
	}

	protected void closeSearchParams()
	{
		// Re-enables the quick-return behavior that openDrawer disabled, then closes any open
		// drawer when a drawer layout exists.
		QuickReturnHeaderBehavior behavior = (QuickReturnHeaderBehavior) ((CoordinatorLayout.LayoutParams) tabLayout
				.getLayoutParams()).getBehavior();
		behavior.setEnabled(true);
		if (drawerLayout != null)
		{
			drawerLayout.closeDrawers();
		}
	}

	@Override
	public void run()
	{
		// Callback entry point that asks the presenter to process its banner.
		searchPresenter.processBanner();
	}

	/**
	 * Posts the show or hide progress event under TAG, then applies the same state to both pages.
	 */
	protected void setLoading(final boolean value)
	{
		if (value)
			getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
		else
			getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
		refreshLoading(value);
	}

	protected boolean arePagesReady() {
		return getListPage() != null && getGridPage() != null;
	}

	/**
	 * When either page is missing, a DelayedLoadingRunnable is posted that calls this method
	 * again, so the check repeats once per main-loop turn until both pages exist.
	 */
	final void refreshLoading(final boolean value)
	{
		if (arePagesReady())
		{
			setLoadingOnPages(value);
		}
		else
		{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new DelayedLoadingRunnable(this, value));
		}
	}

	/**
	 * Both pages get the same flag, so list and grid stay in step whichever tab is visible.
	 */
	protected void setLoadingOnPages(boolean value) {
		getListPage().setProgressVisible(value);
		getGridPage().setProgressVisible(value);
	}

	@Override
	public final void onEvent(DrawerStateEvent event)
	{
		super.onEvent(event);
		onSearchEvent(event);
	}

	protected void onSearchEvent(DrawerStateEvent event) {
		getFragmentMediator().onDrawerStateChanged(getActivity());
	}

	@Override
	public void showNoResults()
	{
		// Loading is stopped before the dialog so that the pages don't keep spinning behind it.
		refreshLoading(false);
		getDatingApplication().getDialogManager().showNoResultsDialog(new SearchDialogCallback(this));
	}

    /**
     * Maps a pager position to a page through getTabIndices. With {0, 1}, position 1 gives index 1
     * and a new grid page. With {1}, position 0 gives a grid page. A position at or past the
     * array's length, or an unknown index, returns null.
     */
    public LoadingView2<Profile> getPageFragment(int position) {
		LoadingView2<Profile> fragment = null;
		int[] indices = getTabIndices();
		if(position < indices.length) {
			int index = indices[position];
			switch (index){
                case 0: fragment = createListPage(); break;
                case 1: fragment = createGridPage(); break;
                default:break;
            }
		}
        return fragment;
    }

    @Override
	protected void setupDrawer()
	{
		super.setupDrawer();

		// The criteria fragment is placed whenever the drawer is set up.
		showCriteriaFragment();
	}

	@Override
	public boolean isDrawerUnlocked()
	{
		// The drawer is always unlocked on this screen.
		return true;
	}

	protected void refreshCurrentPage()
	{
		// currentTab is the page the user last selected; it is null when the adapter hasn't
		// created that page yet, and then nothing is shown.
		LoadingView2<Profile> fragment = (LoadingView2<Profile>) pagerAdapter.getFragment(currentTab);
		if (fragment != null)
		{
			fragment.showProgress();
		}
	}

	@Override
	public String getTitle()
	{
		return getString(StringIds.search_title);
	}

	@Override
	protected GATracking.Pages getTrackingPage()
	{
		return GATracking.Pages.SEARCH;
	}

	@Override
	public void showError()
	{

		// Ready pages switch to their retry state; otherwise a ShowErrorRunnable is posted through
		// the pager.
		if (arePagesReady()) reloadPagesData();
		else pager.post(new ShowErrorRunnable(this));
	}

	protected void reloadPagesData() {
		getGridPage().showRetry();
		getListPage().showRetry();
    }

	protected SearchParamsBaseFragment findCriteriaFragment()
	{
		return (SearchParamsBaseFragment) getDrawerFragmentManager()
				.findFragmentByTag("search_criterias_fragment");
	}

	@Override
	public String getMenuKey()
	{
		return "SEARCH";
	}

	@Override
	public void showProfiles(final List<Profile> profiles)
	{
		// The same deferral as refreshLoading: a ShowProfilesRunnable is posted to the main looper
		// while the pages are missing.
		if (arePagesReady())
			setProfiles(profiles);
		else{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new ShowProfilesRunnable(this, profiles));
		}

	}

	/**
	 * Both pages get the same list.
	 */
	protected void setProfiles(List<Profile> list) {
		getListPage().setProfiles(list);
		getGridPage().setProfiles(list);
	}

	@Override
	public void showLoading()
	{
		setLoading(true);
	}

	@Override
	public void hideLoading()
	{
		setLoading(false);
	}
}

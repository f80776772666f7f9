/*
 * Hosts the search screen's single results grid and a criteria overlay that slides over it, in
 * place of the drawer the base search screen uses. setupViewPager puts the grid into the root
 * container and connects the quick-return button to SearchToggleClickListener, which flips between
 * openDrawer and closeDrawer. Those two methods show or hide the overlay fragment's view and post
 * a BooleanFlagEvent carrying the new open state. Loading, profile and retry calls from the base
 * class are all forwarded to the grid page, which is looked up again in the child fragment manager
 * on each call.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BooleanFlagEvent;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.MatchRemovedEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.fragment.SearchFragment;
import com.galbeto.sdk.ui.fragment.LoadingView2;
import com.galbeto.sdk.ui.fragment.child.SearchParamsBaseFragment;
import com.galbeto.sdk.ui.fragment.child.SearchResultsGridFragment;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class FirstScreenSearchFragment extends SearchFragment {

    /**
     * Tag given to the grid page when it is placed in the root container.
     */
    String fragmentTag = SearchResultsGridFragment.class.getSimpleName();
    private View.OnClickListener toggleClickListener;

    {

        // Built in an instance initializer so the listener exists before setupViewPager attaches
        // it; it holds a reference to this fragment.
        toggleClickListener = new SearchToggleClickListener(this);
    }

    @Override
    protected SearchParamsBaseFragment findCriteriaFragment() {
        // Goes through isSingleTab, so the criteria fragment the base class sees is the overlay
        // cast to SearchOverlayFragment.
        return isSingleTab();
    }

    @Override
    protected void setupViewPager() {
        // An existing grid page is reused so that rebuilding the view keeps its state; a new one
        // is created only when the container is empty.
        SearchResultsGridFragment gridPage = (SearchResultsGridFragment) getGridPage();
        if (gridPage == null)
            gridPage = createGridPage();
        getChildFragmentManager().beginTransaction().replace(
                ViewIds.search_fragment_root, gridPage, fragmentTag
        ).commit();
        // Needs the fragment's view to exist already, since getView is not null-checked here.
        View quickReturnButton = getView().findViewById(ViewIds.quickReturnLayout);
        quickReturnButton.setOnClickListener(toggleClickListener);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_search_main_hh;
    }

    @Override
    protected SearchResultsGridFragment createGridPage() {
        return new SearchResultsGridFragment();
    }

    @Override
    protected void inflateMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected void setupDrawer() {
    }

    @Override
    protected void closeSearchParams() {
        closeDrawer();
    }

    @Override
    public void onStart() {
        super.onStart();
        showCriteriaFragment();
    }

    @Override
    protected void setLoading(boolean loading) {
        // Progress is announced on the event bus tagged with TAG; the grid's own spinner is
        // touched only when the page can be found.
        if (loading)
            getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
        else
            getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        if (arePagesReady())
            getGridPage().setProgressVisible(loading);
    }

    @Override
    protected void reloadPagesData() {
        getGridPage().showRetry();
    }

    @Override
    protected LoadingView2<Profile> getGridPage() {
        // Fragment transactions are committed asynchronously, so this can return null until the
        // replace in setupViewPager has run.
        return ((LoadingView2<Profile>) getChildFragmentManager().findFragmentById(
                ViewIds.search_fragment_root));
    }

    @Override
    protected boolean arePagesReady() {
        return getGridPage() != null;
    }

    @Override
    protected void setLoadingOnPages(boolean loading) {
        // Unlike setLoading, this and the other forwarding methods below expect the grid page to
        // be attached already.
        getGridPage().setProgressVisible(loading);
    }

    @Override
    protected void setProfiles(List<Profile> list) {
        getGridPage().setProfiles(list);
    }

    @Override
    protected void replaceRightDrawer(@NonNull Fragment fragment) {
        getDrawerFragmentManager().beginTransaction().replace(
                ViewIds.search_criterias_container, fragment,
                "search_criterias_fragment").commit();
    }

    @Override
    protected FragmentManager getDrawerFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public void openDrawer() {
        // Expects the overlay fragment to be present; isSingleTab is not null-checked here, unlike
        // in isParamsOpen.
        isSingleTab().showTranslator2();
        getDatingApplication().getTrackingManager().trackPage(GATracking.Pages.SEARCH_CRITERIAS);
        getDatingApplication().getSearchManager().onCriteriaOpened();
        getDatingApplication().getEventBus().post(new BooleanFlagEvent(true));
    }

    @Override
    public void closeDrawer() {
        isSingleTab().hideTranslator();
        getDatingApplication().getEventBus().post(new BooleanFlagEvent(false));
    }

    @Override
    protected boolean isParamsOpen() {
        // Reports closed when no criteria fragment is found, rather than failing.
        return isSingleTab() != null ? isSingleTab().isTranslatorShown() : false;
    }

    protected SearchOverlayFragment isSingleTab() {
        return (SearchOverlayFragment) super.findCriteriaFragment();
    }

    /**
     * When a match-removed event arrives while criteria are open, the overlay is hidden, without
     * the closed-state flag event that closeDrawer posts.
     */
    public void onEvent(MatchRemovedEvent event) {
        if (isParamsOpen())
            isSingleTab().hideTranslator();
    }

    @Override
    public boolean handleBackPress() {
        // Returns true only when the press was used to hide the open overlay; otherwise returns
        // false so the press is handled further up.
        if (isParamsOpen())
            isSingleTab().hideTranslator();
        else
            return false;
        return true;
    }

    @Override
    protected void refreshCurrentPage() {
        getGridPage().showProgress();
    }
}

/*
 * Hosts a toolbar, a swipeable pager of tab fragments and a tab strip, all driven by the list of
 * tab keys read from a string array. Once the view exists, the fragment builds the pager and its
 * adapter, restores the selected tab and posts the tab strip setup to run later. Page changes
 * retitle the toolbar, profile-loaded events update unread badges, and back presses go to the
 * current tab first, then to tab 0, then through a two-press exit. Listener and runnable objects
 * hold this fragment and read its fields directly.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.ArrayRes;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProfileLoadedEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.widget.NavigationTabLayout;

import java.util.Arrays;
import java.util.List;

public abstract class HomeTabsFragment extends BaseDrawerFragment {

    protected Toolbar toolbar;
    protected NavigationTabLayout tabLayout;
    protected ViewPager pager;
    protected TabsPagerAdapter pagerAdapter;
    /**
     * Ordered tab keys; the adapter's page count, page fragments, toolbar titles and saved
     * selection all look up positions in this list.
     */
    protected List<String> tabTitles;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = (Toolbar) view.findViewById(ViewIds.home_toolbar);
        // Must be filled before initPager, because setting the adapter and calling updateTitle
        // both read tabTitles.
        tabTitles = Arrays.asList(getDatingApplication().getResources().getStringArray(ArrayRes.navigation_tab_items));
        initPager();
        restoreSelectedTab(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar found in onViewCreated becomes the activity's action bar; this runs once the
        // activity exists.
        mainActivity.setSupportActionBar(toolbar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start clears any pending exit, so the two-press exit sequence restarts after the
        // app returns to the foreground.
        exitPending = false;
    }

    @Override
    protected void setupDrawer() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared views let the page listener and posted tab setup runnable see null and do
        // nothing after the view is gone.
        toolbar =  null;
        tabLayout = null;
        pager = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (pager != null) {
            // Saves the selected tab's key, not its position, so restore finds it with indexOf
            // even if the tab order changes.
            outState.putString("last_selected_tab_index",
                    tabTitles.get(pager.getCurrentItem()));
        }
    }

    private void restoreSelectedTab(Bundle bundle) {
        // Saved state wins over fragment arguments; with neither, the first tab is selected.
        int index = 0;
        if (bundle != null) {
            index = tabTitles.indexOf(bundle.getString("last_selected_tab_index"));
        } else if (getArguments() != null) {
            index = tabTitles.indexOf(getArguments().getString("last_selected_tab_index"));
        }
        pager.setCurrentItem(index);
    }

    private void initPager() {
        pager = (ViewPager) getView().findViewById(ViewIds.pager);
        pagerAdapter = new TabsPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(getPageChangeListener());
        // Sets the title for the pager's starting page, since the page listener reacts only to
        // later selections.
        updateTitle(pager.getCurrentItem());


        tabLayout = (NavigationTabLayout) getView().findViewById(ViewIds.navigation_tabs);
        // Posting defers linking the tab strip to the pager until the view's message queue runs,
        // after the adapter is in place.
        tabLayout.post(new TabSetupRunnable(this));
    }

    /**
     * Override this method to provide your own instance of {@link ViewPager.OnPageChangeListener}.
     * Make sure to invoke {@link #updateTitle(int)} when implementing.
     *
     * @return {@link ViewPager.OnPageChangeListener} instance
     */
    protected ViewPager.OnPageChangeListener getPageChangeListener() {
        // Field initialisers run at construction, so this is already set when onViewCreated calls
        // initPager.
        return pageChangeListener;
    }

    /**
     * Changes toolbar title to the title of the selected tab
     *
     * @param position selected page position
     */
    protected void updateTitle(int position) {
        int resId;
        // Maps each known tab key to its toolbar title resource; an unknown key leaves resId at 0.
        switch (tabTitles.get(position)) {
            case "tabChats":
                resId = StringIds.chat_action_private_chats;
                break;
            case "tabSearch":
                resId = StringIds.side_navigation_home;
                break;
            case "tabLoN":
                resId = StringIds.side_navigation_like_or_not;
                break;
            case "tabActivities":
                resId = StringIds.side_navigation_activities;
                break;
            case "tabOther":
                resId = StringIds.app_name;
                break;
            default:
                resId = 0;
        }

        String title = getString(resId);
        toolbar.setTitle(title);
    }

    @Override
    public boolean isEdgeToEdge() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.HOMEPAGE;
    }

    public void onEventMainThread(ProfileLoadedEvent event) {
        int chatsCount = getDatingApplication().getChatManager().getUnreadChatsCount();
        int matchesCount = getDatingApplication().getActivityManager().getActivities().size();

        // Only touches the badge when the tab strip already holds a tab at that key's position,
        // since tabs are attached later by the posted runnable.
        if (tabLayout.getTabCount() > tabTitles.indexOf("tabChats")) {
            tabLayout.getTab("tabChats")
                    .setIndicatorVisible(chatsCount);
        }

        if (tabLayout.getTabCount() > tabTitles.indexOf("tabActivities")) {
            tabLayout.getTab("tabActivities")
                    .setIndicatorVisible(matchesCount);
        }
    }

    /**
     * True after one back press on the first tab showed the exit toast; the next such press moves
     * the task to the background.
     */
    private boolean exitPending;

    @Override
    public boolean handleBackPress() {
        // Order: the current tab's fragment may consume the press; otherwise any tab past the
        // first returns to tab 0; only on tab 0 does the exit logic run.
        int index = pager.getCurrentItem();
        BaseDrawerFragment itemFragment = getFragmentAt(index);
        if (itemFragment != null && itemFragment.handleBackPress()) {
            return true;
        } else if (index > 0) {
            pager.setCurrentItem(0);
            return true;
        } else {
            // Two presses on tab 0: the first shows the toast, sets the flag and returns true; the
            // second moves the task back, clears the flag and returns false.
            if (exitPending) {
                getActivity().moveTaskToBack(true);
                exitPending = false;
            } else {
                Toast.makeText(getDatingApplication(),
                        String.format(getString(StringIds.tap_to_exit), getString(StringIds.app_name)),
                        Toast.LENGTH_SHORT).show();
                exitPending = true;
            }
        }
        return exitPending;
    }

    private BaseDrawerFragment getFragmentAt(int index) {
        // FragmentPagerAdapter.instantiateItem hands back the fragment already attached for that
        // position, creating it through getItem only if none exists.
        return (BaseDrawerFragment) ((TabsPagerAdapter) pager.getAdapter()).instantiateItem(pager, index);
    }

    public void selectTab(String type) {
        // Selects by tab key rather than position, so callers need not know the tab order.
        int index = tabTitles.indexOf(type);
        pager.setCurrentItem(index);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
}

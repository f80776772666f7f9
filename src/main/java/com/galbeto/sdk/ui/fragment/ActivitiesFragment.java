/*
 * Shows the activities screen: a list fragment hosted as a child under a fixed tag, an optional
 * toolbar and a remarketing banner for the ACTIVITIES placement. initContent runs once the view
 * exists; it attaches the list, sets up the toolbar only when checkTopLevelFragment allows it, and
 * then asks RemarketingManager for a banner. The banner comes back through onBannerReady and is
 * passed to bannerView. onDestroyView clears bannerView, so a banner that arrives later is
 * dropped.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.LoginEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.BannerListener;
import com.galbeto.sdk.remarketing.RemarketingManager;

import tn.network.core.models.data.RemarketingBanner;

public class ActivitiesFragment extends BaseDrawerFragment implements BannerListener {

    /**
     * The same tag registers the list child and finds it again when the fragment is recreated.
     */
    private final String fragmentTag = "ActivitiesFragment";
    protected BannerImageView bannerView;
    protected Fragment listFragment;
    private Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_activities;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated because initContent and the banner lookup read getView().
        initContent();
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With bannerView null, a banner delivered after the view is gone is ignored in
        // onBannerReady.
        bannerView = null;
    }

    protected void initContent() {
        childFragmentManager.beginTransaction().replace(ViewIds.activities_list_container, getListFragment(), fragmentTag).commit();
        // When this check fails the toolbar field stays null until getToolbar looks it up.
        if (checkTopLevelFragment()) {
            toolbar = (Toolbar) getView().findViewById(ViewIds.profile_toolbar);
            toolbar.setTitle(getTitle());
            toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
        }
        loadRemarketingBanner();
    }

    /**
     * bannerView is bound only when the placement may show a banner, so it stays null otherwise
     * and onBannerReady does nothing.
     */
    private void loadRemarketingBanner() {
        RemarketingManager remarketingManager = getApp().getRemarketingManager();
        if (remarketingManager.canShowBanner(RemarketingManager.RemarketingPlacement.ACTIVITIES)) {
            bannerView = (BannerImageView) getView().findViewById(ViewIds.remarketing_banner);
            remarketingManager.showBanner(this, RemarketingManager.RemarketingPlacement.ACTIVITIES);
        }
    }

    /**
     * Re-runs the eligibility check and the banner request whenever a LoginEvent is delivered.
     */
    public void onEvent(LoginEvent event) {
        loadRemarketingBanner();
    }

    /**
     * Reuses a child already registered under the tag, so a recreated fragment does not add a
     * second list instance.
     */
    protected Fragment getListFragment() {
        listFragment = childFragmentManager.findFragmentByTag(fragmentTag);
        if (listFragment == null) {
            listFragment = createListFragment();
        }
        return listFragment;
    }

    /**
     * Override point for subclasses; the default list comes from the fragment mediator.
     */
    protected Fragment createListFragment() {
        return getFragmentMediator().createActivitiesListFragment();
    }

    @Override
    public String getTitle() {
        return getString(StringIds.navigation_notification_center);
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.ACTIVITIES_ALL;
    }

    @Override
    public boolean isEdgeToEdge() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        if (toolbar == null)
            toolbar = (Toolbar) getView().findViewById(ViewIds.profile_toolbar);
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getMenuKey() {
        return "ACTIVITIES";
    }

    @Override
    public void onBannerReady(RemarketingBanner banner) {
        if (bannerView!=null) {
            bannerView.onBannerReady(banner);
        }
    }
}

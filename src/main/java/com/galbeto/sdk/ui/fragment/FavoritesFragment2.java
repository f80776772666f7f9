/*
 * Displays profiles in a RecyclerView with an empty-state view, an optional remarketing banner and
 * a page-view analytics hit on each start. onActivityCreated runs setupViews, which binds the
 * empty state, builds the layout manager and adapter, and shows the banner. Subclasses replace the
 * layout, adapter, layout manager or page through the protected hooks. Profiles arrive through
 * setProfiles, which copies them into items, hands that list to the adapter and then switches
 * between the list and the empty view.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.ui.adapter.FavoritesAdapter;
import com.galbeto.sdk.ui.config.FavoritesMode;
import com.galbeto.sdk.ui.decoration.DividerItemDecoration;
import com.galbeto.sdk.events.LoginEvent;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class FavoritesFragment2 extends AppFragment implements ProfilesView<Profile> {


    /**
     * setProfiles clears and refills this list in place rather than replacing it.
     */
    protected ArrayList<Profile> items = new ArrayList<Profile>();
    protected RecyclerView recyclerView;
    /**
     * The adapter is cast to ProfilesView wherever profiles are handed over, so any adapter
     * returned by createAdapter must implement that interface or a ClassCastException follows.
     */
    protected RecyclerView.Adapter adapter;

    /**
     * Set to null in onDestroyView, so updates that arrive without a view skip the visibility
     * switch.
     */
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_favorites_container, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracked in onStart, so each return to the screen counts again; subclasses choose the
        // page through getPage.
        getDatingApplication().getAnalyticsManager().trackPage(getPage());
    }

    protected Pages getPage() {
        return Pages.FRIENDS;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        emptyView = null;
    }

    protected void setupViews() {
        // On first setup the recycler view is still null at this point, so the first visibility
        // update changes only the empty view.
        bindEmptyState();
        setupRecyclerView();
        updateRemarketingBanner();
    }

    private void setupRecyclerView() {
        // The layout must contain a RecyclerView with the platform list id.
        recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the current items at once, so profiles set before the views existed
        // appear on the first layout.
        adapter = createAdapter();
        ((ProfilesView) adapter).setProfiles(items);

        recyclerView.setAdapter(adapter);
    }

    protected RecyclerView.Adapter createAdapter() {
        return new FavoritesAdapter(getDatingApplication());
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        FavoritesMode mode = getDatingApplication().getUiConfig().getFavoritesMode();

        // This stays null for any mode other than LIST and GRID, which leaves the RecyclerView
        // without a layout manager.
        RecyclerView.LayoutManager layoutManager = null;
        if (mode.equals(FavoritesMode.LIST)) {
            layoutManager = new LinearLayoutManager(getContext());
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        } else if (mode.equals(FavoritesMode.GRID)){
            int column = getResources().getInteger(IntegerRes.Search_Grid_Column_Count);
            layoutManager = new GridLayoutManager(getContext(), column);

            int frameWidth = getResources().getDimensionPixelSize(DimenResIds.Grid_PhotoSection_Padding);
            // The decoration is added to recyclerView, so setupRecyclerView must assign that field
            // before calling this method.
            recyclerView.addItemDecoration(new DividerItemDecoration(frameWidth));
        }

        return layoutManager;
    }

    protected void updateRemarketingBanner() {
        // A resource flag switches the banner off completely, including the refresh triggered by
        // login.
        if (!getResources().getBoolean(BoolRes.Favorites_Remarketing_Enabled)) {
            return;
        }

        RemarketingManager manager = getDatingApplication().getRemarketingManager();
        BannerImageView view = (BannerImageView) getView().findViewById(ViewIds.remarketing_banner);
        // The layout may leave out the banner view, and the manager decides for each placement
        // whether a banner may be shown.
        if (view != null && manager.canShowBanner(RemarketingManager.RemarketingPlacement.FAVORITES)) {
            manager.showBanner(view, RemarketingManager.RemarketingPlacement.FAVORITES);
        }
    }

    /**
     * A login event runs the banner check again.
     */
    public void onEvent(LoginEvent event) {
        updateRemarketingBanner();
    }

    /**
     * Created together with the fragment, so one listener instance serves every time the view is
     * recreated.
     */
    private View.OnClickListener startSearchClickListener = new FavoritesEmptyClickListener(this);

    private void bindEmptyState() {
        emptyView = getView().findViewById(android.R.id.empty);
        updateEmptyVisibility();
        View startSearch = getView().findViewById(ViewIds.start_search_button);
        if (startSearch != null) {
            startSearch.setOnClickListener(startSearchClickListener);
        }
        // A current user must exist, because getGender is called on it whenever the empty image
        // view is present.
        Profile profile = getDatingApplication().getUserManager().getCurrentUser();
        ImageView emptyImg = (ImageView) getView().findViewById(ViewIds.empty_image);
        if (emptyImg != null) {
            boolean gayApp = getResources().getBoolean(BoolRes.IsGayApp);
            // the empty image shows the gender the user is interested in
            boolean isFemale = (profile.getGender() == Gender.FEMALE && gayApp) || (profile.getGender() == Gender.MALE && !gayApp);
            // With IsGayApp false, a male user gets the female image and a female user the male
            // one; with it true, the user's own gender picks the image; any other gender value
            // gets the male image.
            emptyImg.setImageResource(isFemale ? DrawableResources.Favorites_EmptyView_Female : DrawableResources.Favorites_EmptyView_Male);
        }
    }

    @Override
    public void setProfiles(List<Profile> profiles) {
        // addAll throws if profiles is null; before the adapter exists the list is only stored
        // here.
        if (items != null) {
            items.clear();
            items.addAll(profiles);

            refreshAdapter();
        }
    }

    protected void refreshAdapter() {
        if (adapter != null) {
            ((ProfilesView) adapter).setProfiles(items);
            // notifyDataSetChanged runs only while the fragment is attached, but the adapter still
            // receives the list and the empty view is still updated.
            if (isAdded()) {
                adapter.notifyDataSetChanged();
            }
            updateEmptyVisibility();
        }
    }

    protected void updateEmptyVisibility() {
        if (emptyView != null) {
            // A null or empty list shows the empty view and hides the list; for example, zero
            // profiles makes the empty view VISIBLE and the list GONE.
            boolean isEmpty = (items == null || items.size() == 0);
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            if (recyclerView != null) {
                recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        }
    }
}

/*
 * Keeps search results on screen and saved across state loss. restoreState reads the search data,
 * profiles, active flag and banner from a Bundle and passes them on to preferences and the search
 * manager. start registers on the event bus and as a server listener, then either shows the cached
 * profiles or starts a search from the saved preferences. saveState writes the same keys back,
 * with at most 48 profiles. Bus events then update the view: a block event reloads the profiles
 * from the search manager, and other events switch it to an error, empty or no-results state. stop
 * unregisters both listeners.
 */
package com.galbeto.sdk.search.results;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.BlockEvent;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.events.MatchFoundEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.manager.SearchManager;
import com.galbeto.sdk.model.SearchData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.RequestRmBannerAction;

public class SearchResultsPresenter {
    /**
     * Current search criteria; it can be null until it is restored, read from preferences, or set
     * by setSearchData.
     */
    protected SearchData searchData;
    /**
     * Bundle keys shared by restoreFromBundle and saveState; the two must stay in step for state
     * to survive.
     */
    private final String keySearchData = "search_data";
    private final String keyItems = "items";
    private final String keyBanner = "banner";
    private final String keyRequestSent = "new_request_sent";
    private SearchResultsView view;
    private DatingApplication app;
    private SearchManager searchManager;

    /**
     * Empty until it is restored or reloaded; start relies on it being empty to decide whether to
     * start a new search.
     */
    private List<Profile> profiles = new ArrayList<>();

    public SearchResultsPresenter(SearchResultsView view, DatingApplication app) {
        this.view = view;
        this.app = app;
        this.searchManager = app.getSearchManager();
    }

    /**
     * Should be called before start, so restored profiles are shown directly instead of a fresh
     * search being started.
     */
    public void restoreState(Bundle savedInstanceState) {
        restoreFromBundle(savedInstanceState);
    }

    public void start() {
        // Both registrations are undone in stop, so start and stop must be called in pairs.
        app.getEventBus().register(this);
        app.getServerManager().registerListener(this);
        if (!profiles.isEmpty()) {
            view.showProfiles(profiles);
        } else {
            loadInitialData();
        }
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(keySearchData)) {
                // The restored criteria are copied into preferences and the search manager, so
                // later reads from either one see the same search.
                searchData = savedInstanceState.getParcelable(keySearchData);
                app.getPreferences().setSearchData(searchData);
                searchManager.setSearchData(searchData);
            }
            if (savedInstanceState.containsKey(keyItems)) {
                // Each restored profile is saved through the user manager before the list is
                // handed to the search manager.
                profiles = savedInstanceState.getParcelableArrayList(keyItems);
                markProfilesSeen(profiles);
                searchManager.setProfiles(profiles);
            }
            if (savedInstanceState.containsKey(keyRequestSent)) {
                boolean state = savedInstanceState.getBoolean(keyRequestSent);
                searchManager.setSearchActive(state);
            }
            if (savedInstanceState.containsKey(keyBanner)) {
                PaymentVariantData banner = savedInstanceState.getParcelable(keyBanner);
                app.getSearchManager().setSearchBanner(banner);
            }
        }
    }

    private void markProfilesSeen(List<Profile> p) {
        for (Profile profile : p) {
            app.getUserManager().saveProfile(profile);
        }
    }

    private void loadInitialData() {
        // Does nothing if profiles are already loaded or the user is not logged in, so a push
        // event arriving after results are shown does not restart the search.
        if (profiles.isEmpty() && app.getServerManager().isLoggedIn()) {
            // Reads the last search criteria from preferences rather than using the field, so a
            // fresh screen repeats the stored search.
            this.searchData = app.getPreferences().getSearchData();
            view.showLoading();
            applySearchData();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(PushEvent event) {
        loadInitialData();
    }

    public void stop() {
        app.getServerManager().unregisterListener(this);
        app.getEventBus().unregister(this);
    }

    public void saveState(Bundle outState) {
        if (searchData != null) {
            outState.putParcelable(keySearchData, searchData);
        }
        // Saves at most the first 48 profiles, so 60 results save 48 and 10 save all 10. The copy
        // into a new ArrayList is needed because putParcelableArrayList takes an ArrayList and
        // subList returns only a view.
        outState.putParcelableArrayList(keyItems, profiles.size() > 48 ?
                new ArrayList<>(profiles.subList(0, 48)) : new ArrayList<>(profiles));

        PaymentVariantData paymentVariantData = app.getSearchManager().getSearchBanner();
        if (paymentVariantData != null) {
            outState.putParcelable(keyBanner, paymentVariantData);
        }
        // Written on every save, so a restore always finds this key.
        outState.putBoolean(keyRequestSent, searchManager.isSearchActive());
    }

    /**
     * Replaces the criteria and starts a new search immediately, showing the loading state.
     */
    public void setSearchData(SearchData searchData) {
        this.searchData = searchData;
        this.view.showLoading();
        applySearchData();
    }

    private void applySearchData() {
        searchManager.search(searchData);
    }

    public void onEvent(BlockEvent event) {
        view.hideLoading();
        // Profiles are re-read from the search manager, so the screen reflects its current list
        // after a block.
        profiles = loadProfiles();
        view.showProfiles(profiles);
    }

    private List<Profile> loadProfiles() {
        return searchManager.getProfiles();
    }

    /**
     * Acts only while a search is active. With no banner, or a banner without actions, the results
     * are refreshed; otherwise loading more is turned off so the banner stays.
     */
    public void processBanner() {
        if (searchManager.isSearchActive()) {
            PaymentVariantData banner = searchManager.getSearchBanner();
            if (banner == null || !banner.hasActions()) {
                refreshResults();
            } else {
                searchManager.setCanLoadMore(false);
            }
        }
    }

    private void refreshResults() {
        view.showLoading();
        searchManager.refresh();
    }

    public void onEvent(MatchFoundEvent event) {
        view.showNoResults();
    }

    public void onEvent(MapEvent event) {
        view.showError();
    }

    public void onEvent(ChatSyncEvent event) {
        // Clears the screen by showing an empty list; the cached profiles field is left unchanged.
        view.showProfiles(Collections.emptyList());
    }

    /**
     * The result of the banner request only switches the view to its error state.
     */
    private void onServerAction(RequestRmBannerAction action) {
        view.showError();
    }
}

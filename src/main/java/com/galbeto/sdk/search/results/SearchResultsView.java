/*
 * View contract for the search results screen: it shows a list of profiles, shows or hides
 * loading, and shows the no-results and error states.
 */
package com.galbeto.sdk.search.results;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public interface SearchResultsView {
    void showProfiles(List<Profile> profiles);

    void showLoading();

    void hideLoading();

    void showNoResults();

    void showError();
}

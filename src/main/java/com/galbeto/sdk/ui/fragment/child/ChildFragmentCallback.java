/*
 * Runs when the advanced child fragment completes: hides the sliding child panel if it is shown,
 * persists the fragment's search data to preferences, then calls the fragment's onAdvancedApplied
 * hook.
 */
package com.galbeto.sdk.ui.fragment.child;

class ChildFragmentCallback implements ActionCallback {

    final SearchParamsBaseFragment fragment;

    ChildFragmentCallback(SearchParamsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        if (fragment.translator.isShown()) {
            fragment.translator.hide();
        }
        fragment.getDatingApplication().getPreferencesManager().saveSearchData(
                fragment.searchData);
        fragment.onAdvancedApplied();
    }
}

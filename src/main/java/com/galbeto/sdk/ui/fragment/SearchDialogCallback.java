/*
 * Listener for the no-results dialog: a positive answer resets the presenter's search data to the
 * default criteria from the search data manager.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.model.SearchData;

class SearchDialogCallback extends com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter {
    final SearchFragment fragment;

    SearchDialogCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive()
    {
        SearchData searchData = fragment.getDatingApplication().getSearchDataManager().getDefaultSearchData();
        fragment.searchPresenter.setSearchData(searchData);
    }
}

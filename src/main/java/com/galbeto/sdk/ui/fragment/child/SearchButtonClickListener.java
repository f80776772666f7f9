/*
 * On a search click, hands freshly collected search data to the fragment's result listener and
 * then persists it. Collecting first means the saved data includes the current gender and age
 * choices.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    final SearchParamsBaseFragment fragment;

    SearchButtonClickListener(SearchParamsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resultListener.onSearchDataSelected(fragment.collectSearchData());
        fragment.saveSearchData();
    }
}

/*
 * Base for search screens that receive search criteria and a completion callback; completeSearch
 * hides the keyboard, then notifies the callback if one is set.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.ui.fragment.AppFragment;

public abstract class BaseSearchFragment extends AppFragment {


    protected SearchData searchData;
    protected ActionCallback callback;

    public void setSearchData(SearchData searchData) {
        this.searchData = searchData;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void completeSearch() {
        getFragmentMediator().hideKeyboard();
        // The callback is optional; without one, completing a search only hides the keyboard.
        if (callback != null) {
            callback.onCompleted();
        }
    }
}

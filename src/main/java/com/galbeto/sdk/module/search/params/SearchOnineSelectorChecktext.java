/*
 * Filter strip of three checked texts (new only, online, search all) bound to a SearchData.
 * onSearchLoaded stores the data and mirrors its flags onto the checks. After that, each tap goes
 * through CheckedTextClickListener, which clears all three through resetChecks and writes the
 * single new selection back into the same SearchData object.
 */
package com.galbeto.sdk.module.search.params;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.SearchListener;
import com.galbeto.sdk.model.SearchData;

public class SearchOnineSelectorChecktext extends LinearLayout implements SearchListener {

    CheckedTextView newOnlyCheck;
    CheckedTextView onlineCheck;
    CheckedTextView searchAllCheck;

    SearchData searchData;

    /**
     * The field initializer runs before the constructor body, so the listener exists when
     * initViews attaches it.
     */
    private View.OnClickListener clickListener = new CheckedTextClickListener(this);

    public SearchOnineSelectorChecktext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void onSearchLoaded(SearchData data) {
        // Loaded data with several flags true shows several checks until the first tap collapses
        // them to one.
        searchData = data;
        newOnlyCheck.setChecked(data.isOnlyNew());
        onlineCheck.setChecked(data.isOnline());
        searchAllCheck.setChecked(data.isSearchAll());
    }

    private void initViews() {
        inflate(getContext(), LayoutResources.widget_search_params_filter_checktext, this);

        newOnlyCheck = (CheckedTextView) findViewById(ViewIds.search_user_is_new);
        onlineCheck = (CheckedTextView) findViewById(ViewIds.search_user_is_online);
        searchAllCheck = (CheckedTextView) findViewById(ViewIds.search_all);

        newOnlyCheck.setOnClickListener(clickListener);
        onlineCheck.setOnClickListener(clickListener);
        searchAllCheck.setOnClickListener(clickListener);
    }

    /**
     * Package-private so the listener can clear the group; it changes only the views, and
     * searchData is updated afterwards by the listener.
     */
    final void resetChecks() {
        newOnlyCheck.setChecked(false);
        onlineCheck.setChecked(false);
        searchAllCheck.setChecked(false);
    }

}

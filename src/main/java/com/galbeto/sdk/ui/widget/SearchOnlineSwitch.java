/*
 * A three-position toggle for search filters. Selecting a position writes exactly one of the
 * new-only, online or search-all flags into the loaded SearchData, and loading search data moves
 * the toggle to match its flags.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.callbacks.SearchListener;
import com.galbeto.sdk.model.SearchData;

public class SearchOnlineSwitch extends SlidingToggleSwitchView implements SearchListener, IndexCallback {

    private SearchData searchData;

    public SearchOnlineSwitch(Context context) {
        super(context);
        initSwitch();
    }

    public SearchOnlineSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwitch();
    }

    protected void initSwitch() {
        // The switch listens to its own position changes.
        setPositionListener(this);
    }

    @Override
    public void onIndexChanged(int index) {
        // Index 0 means new only, 1 means online and 2 means all. searchData stays null until
        // onSearchLoaded runs.
        searchData.setOnlyNew(index == 0);
        searchData.setOnline(index == 1);
        searchData.setSearchAll(index == 2);
    }

    @Override
    public void onSearchLoaded(SearchData data) {
        searchData = data;
        // When several flags are true, only-new wins over online, and search-all is the fallback
        // when neither is set.
        if (data.isOnlyNew()) {
            selectButton(0);
        } else if (data.isOnline()) {
            selectButton(1);
        } else {
            selectButton(2);
        }
    }
}

/*
 * Handles a click on a search-params button in two steps. It first logs an extend-search click
 * event labelled with the tag, then finds or creates the child fragment for that tag and shows it
 * under the same tag.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

public class AdvancedButtonClickListener implements View.OnClickListener {

    final SearchParamsBaseFragment fragment;
    private String tag;

    public AdvancedButtonClickListener(SearchParamsBaseFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        fragment.getDatingApplication().getAnalyticsTracker().trackEvent(GATracking.Category.EXTEND_SEARCH,
                GATracking.Action.CLICK, tag);
        fragment.showChildFragment(fragment.findChildFragment(
                tag), tag);
    }
}

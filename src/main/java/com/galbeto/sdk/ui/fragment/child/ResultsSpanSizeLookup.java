/*
 * Lets the results grid ask the fragment, at every position, how many columns that item spans, so
 * item widths follow the fragment's current rules instead of a fixed value.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.support.v7.widget.GridLayoutManager;

class ResultsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchResultsGridFragment fragment;

    ResultsSpanSizeLookup(SearchResultsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.getSpanSizeForItem(position);
    }
}

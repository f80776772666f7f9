/*
 * Sets the ad page size for the results grid once the layout has a real height, then unregisters
 * itself so the sizing runs only once.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.ViewTreeObserver;

import com.galbeto.sdk.ui.adapter.AdAdapter;
import com.galbeto.sdk.util.ViewUtils;

class ResultsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchResultsGridFragment fragment;

    ResultsLayoutListener(SearchResultsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.adapter instanceof AdAdapter && fragment.layoutManager.getHeight() > 0) {
            // Cells are treated as square, with the cell size being the width divided by the
            // column count using integer division. For example, height 1200, width 900 and 3
            // columns give 300-pixel cells, 4 rows and a page size of 12.
            int rowCount = Math.round(
                    (float) fragment.layoutManager.getHeight() / (fragment.layoutManager.getWidth() / fragment.getColumnCount()));
            int pageSize = fragment.getColumnCount() * rowCount;
            ((AdAdapter) fragment.adapter).setPageSize(pageSize);
            ViewUtils.removeOnGlobalLayoutListener(fragment.getView(), this);
        }
    }
}

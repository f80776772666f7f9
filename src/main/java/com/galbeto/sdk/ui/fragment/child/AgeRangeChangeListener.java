/*
 * Reacts to any move of the age seek bar by re-reading both thumbs from the bar and ignoring the
 * passed values, which keeps the fragment's min and max ordered, then redraws the age label.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.ui.widget.AgeRangeSeekBar;
import com.galbeto.sdk.ui.widget.RangeChangeListener;

class AgeRangeChangeListener implements RangeChangeListener<Integer> {

    final SearchParamsBaseFragment fragment;

    AgeRangeChangeListener(SearchParamsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeChanged(AgeRangeSeekBar<?> ageRangeSeekBar, Integer newMin, Integer newMax) {
        fragment.readAgeRangeValues();
        fragment.updateAgeText();
    }
}

/*
 * A GenderSelector that differs from its parent only in the layout resource it returns from
 * getLayoutResId; everything else is inherited.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.LayoutResources;

public class SearchCriteriasGenderSelector extends GenderSelector {

    public SearchCriteriasGenderSelector(Context context) {
        super(context);
    }

    public SearchCriteriasGenderSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.section_search_gender_selector;
    }

}

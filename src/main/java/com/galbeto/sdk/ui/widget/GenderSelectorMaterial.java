/*
 * Uses the same gender radio selector with a different default layout: getLayoutResId supplies the
 * layout that init inflates whenever no genderSelectorLayoutId attribute is given.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.LayoutResources;

public class GenderSelectorMaterial extends GenderSelector {

    public GenderSelectorMaterial(Context context) {
        super(context);
    }

    public GenderSelectorMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.section_gender_selector_material;
    }

}

/*
 * Shows a material checkbox drawable as a compound drawable on one side of a CheckedTextView,
 * placed by the drawable_gravity attribute, and can make the text bold while checked. The bold
 * switch comes from a boolean resource rather than the view's attributes, so it is the same for
 * every instance.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.R;

/**
 * This custom text view makes used of compound textview drawable as checkbox
 */
public class DrawableCheckTextView extends CheckedTextView {

    private int drawableGravity;
    private boolean boldWhenChecked;
    public DrawableCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableCheckTextView);
        boldWhenChecked = getResources().getBoolean(BoolRes.SearchParams_Checkbox_Text_Checked_Bold);
        // A missing attribute gives 0, which puts the check drawable on top.
        drawableGravity = a.getInt(R.styleable.DrawableCheckTextView_drawable_gravity, 0);
        com.rey.material.drawable.CheckBoxDrawable checkDrawable = new com.rey.material.drawable.CheckBoxDrawable.Builder(context, attrs, 0, 0)
                .strokeColor(getResources().getColor(ColorResourceIds.Search_Criterias_CheckBox_Tick)).build();
        checkDrawable.setInEditMode(isInEditMode());
        // Animation is off while the drawable is attached so it appears in its settled state, and
        // is turned back on afterwards so later check changes animate.
        checkDrawable.setAnimEnable(false);
        // gravity attribute: 0 top, 2 bottom, 3 right, anything else left
        switch (drawableGravity) {
            default:
                setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);
                break;
            case 3:
                setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                break;
            case 2:
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, checkDrawable);
                break;
            case 0:
                setCompoundDrawablesWithIntrinsicBounds(null, checkDrawable, null, null);
                break;
        }
        checkDrawable.setAnimEnable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // With boldWhenChecked false the typeface is never touched, whatever the checked state.
        if (boldWhenChecked) {
            if (checked)
                setTypeface(null, Typeface.BOLD);
            else
                setTypeface(null, Typeface.NORMAL);
        }
    }
}

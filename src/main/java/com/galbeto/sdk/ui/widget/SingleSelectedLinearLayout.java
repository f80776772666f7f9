package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A linear layout whose children are selected like radio buttons: clicking one selects it and deselects the others.
 */
public class SingleSelectedLinearLayout extends LinearLayout {

    int selectedIndex = -1;

    public SingleSelectedLinearLayout(Context context) {
        super(context);
    }

    public SingleSelectedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new SingleSelectedClickListener(this, i));
        }
    }

    public void setSelectedPosition(int position) {
        selectedIndex = position;
        updateSelection();
    }

    public View getSelectedView() {
        return selectedIndex >= 0 && selectedIndex < getChildCount() ? getChildAt(selectedIndex) : null;
    }

    void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedIndex);
        }
    }
}

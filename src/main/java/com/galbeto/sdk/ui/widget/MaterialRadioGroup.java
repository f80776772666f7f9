/*
 * Acts as a radio group for CompoundButton descendants that it finds by id anywhere in its
 * subtree. checkedId holds the one checked id, or -1 for none. check unchecks the previous button,
 * checks the new one and then calls notifyChecked, which records the id and reports it to the
 * single radioListener. MaterialRadioGroupCheckListener and RadioGroupHierarchyListener are built
 * with this group. ignoreChange is set to true around the setButtonChecked calls in
 * onFinishInflate and addView, and those helpers can read it because it is package-private.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class MaterialRadioGroup extends LinearLayout {

    /**
     * -1 means no button is checked; check(-1) clears the selection.
     */
    int checkedId = -1;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private RadioGroupCheckListener radioListener;
    boolean ignoreChange = false;
    private RadioGroupHierarchyListener hierarchyChangeListener;

    public MaterialRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public MaterialRadioGroup(Context context) {
        super(context);
        // Only the code constructor forces vertical; from XML, the orientation attribute or
        // LinearLayout's horizontal default applies.
        setOrientation(VERTICAL);
        initListeners();
    }

    protected void initListeners() {
        checkedChangeListener = new MaterialRadioGroupCheckListener(this);
        this.hierarchyChangeListener = new RadioGroupHierarchyListener(this);
        // Calls super directly, because the override below stores a listener for chaining instead
        // of registering it.
        super.setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // An outside listener is chained behind the internal one, so the group keeps tracking
        // added and removed children.
        hierarchyChangeListener.previousListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // checkedId may already be set by addView during inflation; it is re-applied and reported
        // once the children exist.
        if (checkedId != -1) {
            ignoreChange = true;
            setButtonChecked(checkedId, true);
            ignoreChange = false;
            notifyChecked(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof CompoundButton) {
            final CompoundButton button = (CompoundButton) child;
            // A child added already checked replaces the earlier checked button, so when two
            // children arrive checked, the later one wins. notifyChecked runs before
            // super.addView.
            if (button.isChecked()) {
                ignoreChange = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                ignoreChange = false;
                notifyChecked(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    public void check(@IdRes int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
            return;
        }

        if (checkedId != -1) {
            setButtonChecked(checkedId, false);
        }

        if (id != -1) {
            setButtonChecked(id, true);
        }

        // Called even for -1, so listeners learn that the selection was cleared.
        notifyChecked(id);
    }

    void notifyChecked(@IdRes int id) {
        checkedId = id;
        if (radioListener != null) {
            radioListener.onRadioChecked(this, checkedId);
        }
    }

    void setButtonChecked(int viewId, boolean checked) {
        View radioButton = findViewById(viewId);
        // Ids that are not found, or that do not belong to a CompoundButton, are skipped, yet
        // notifyChecked still records them.
        if (radioButton != null && (radioButton instanceof CompoundButton)) {
            ((CompoundButton) radioButton).setChecked(checked);
        }
    }

    public void setRadioListener(RadioGroupCheckListener radioListener) {
        this.radioListener = radioListener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children built from XML get this group's LayoutParams, which checkLayoutParams requires.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports this class to accessibility services instead of LinearLayout.
        return MaterialRadioGroup.class.getName();
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            // A missing layout_width or layout_height falls back to WRAP_CONTENT instead of
            // failing as the framework's base LayoutParams does.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }

    }

}

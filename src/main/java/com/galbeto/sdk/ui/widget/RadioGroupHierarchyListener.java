package com.galbeto.sdk.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * Attaches the radio group's checked listener to compound buttons added directly
 * to the group, detaches it from removed ones, and forwards events to the previous listener.
 */
class RadioGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener{

    final MaterialRadioGroup group;
    ViewGroup.OnHierarchyChangeListener previousListener;


    RadioGroupHierarchyListener(MaterialRadioGroup group){
        this.group = group;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == group && (child instanceof CompoundButton)) {
            final int id = child.getId();
            // generates an id if it's missing
            if (id == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            ((CompoundButton) child).setOnCheckedChangeListener(group.checkedChangeListener);
        }

        if (previousListener != null) {
            previousListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == group && (child instanceof CompoundButton)) {
            ((CompoundButton) child).setOnCheckedChangeListener(null);
        }

        if (previousListener != null) {
            previousListener.onChildViewRemoved(parent, child);
        }
    }


}

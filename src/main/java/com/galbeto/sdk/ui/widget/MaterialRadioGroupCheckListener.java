/*
 * Checked-change listener that keeps a MaterialRadioGroup to one checked button. On any change it
 * unchecks the button at the group's recorded checkedId, if there is one, and then passes the
 * changed button's id to notifyChecked.
 */
package com.galbeto.sdk.ui.widget;

import android.widget.CompoundButton;

class MaterialRadioGroupCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MaterialRadioGroup group;

    MaterialRadioGroupCheckListener(MaterialRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (group.ignoreChange) {
            return;
        }
        // The flag is raised around the uncheck so that the change event it fires returns at the
        // guard above instead of recursing. It must be lowered again before notifying, or the next
        // user click would be ignored.
        group.ignoreChange = true;
        if (group.checkedId != -1) {
            group.setButtonChecked(group.checkedId, false);
        }
        group.ignoreChange = false;
        final int id = buttonView.getId();
        group.notifyChecked(id);
    }
}

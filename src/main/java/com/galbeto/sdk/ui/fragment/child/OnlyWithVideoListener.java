/*
 * Each click copies the checked state of the supplied check box, not of the clicked view, into the
 * fragment's search data as its only-with-video flag.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.rey.material.widget.CheckBox;

class OnlyWithVideoListener implements View.OnClickListener {

    final SearchParamsAdvancedFragment fragment;
    final CheckBox checkBox;

    OnlyWithVideoListener(SearchParamsAdvancedFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        fragment.searchData.setOnlyWithVideo(checkBox.isChecked());
    }

}

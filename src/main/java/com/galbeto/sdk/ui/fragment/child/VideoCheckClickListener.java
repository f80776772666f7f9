/*
 * Copies the video checkbox's state into the fragment's search data on each click. It is persisted
 * only when the search data is saved later.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.rey.material.widget.CheckBox;

class VideoCheckClickListener implements View.OnClickListener {

    final SearchParamsBaseFragment fragment;
    final CheckBox checkBox;

    VideoCheckClickListener(SearchParamsBaseFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        fragment.searchData.setOnlyWithVideo(checkBox.isChecked());
    }

}

/*
 * Click listener that forwards every click on its view unchanged to the section's listener through
 * onViewClicked.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SearchUserActionsBduClickListener implements View.OnClickListener {

    final SearchUserActionsSectionBDU section;

    SearchUserActionsBduClickListener(SearchUserActionsSectionBDU section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        this.section.listener.onViewClicked(v);
    }
}

/*
 * Click listener that calls the section's toggleSmiles on every click, whatever view was clicked.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderSectionHideClickListener implements View.OnClickListener {

    final SenderSection section;

    SenderSectionHideClickListener(SenderSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        this.section.toggleSmiles();
    }
}

/*
 * Click listener that hides the section's smiles on every click, whatever view was clicked.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderSectionRefreshClickListener implements View.OnClickListener {

    final SenderSection section;

    SenderSectionRefreshClickListener(SenderSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        this.section.hideSmiles();
    }

}

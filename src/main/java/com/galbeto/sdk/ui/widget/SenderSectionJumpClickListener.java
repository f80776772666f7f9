/*
 * Click listener that opens the section's attachments on every click, ignoring which view was
 * clicked.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderSectionJumpClickListener implements View.OnClickListener {

    final SenderSection section;

    SenderSectionJumpClickListener(SenderSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        this.section.openAttachments();
    }

}

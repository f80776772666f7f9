/*
 * Click handler that opens the section's attachments, then switches to full screen with the bottom
 * buttons hidden, passing the clicked view.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderSectionBduFourClickListener implements View.OnClickListener {

    final SenderSectionBDU section;

    SenderSectionBduFourClickListener(SenderSectionBDU section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        this.section.openAttachments();
        this.section.setFullScreenAndHideBottomButtons(v);
    }

}

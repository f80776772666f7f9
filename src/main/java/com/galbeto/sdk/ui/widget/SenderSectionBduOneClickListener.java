/*
 * Click handler that shows the photo picker and switches the section to full screen with the
 * bottom buttons hidden. It then hides the bottom panel.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderSectionBduOneClickListener implements View.OnClickListener {

    final SenderSectionBDU section;

    SenderSectionBduOneClickListener(SenderSectionBDU section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        this.section.showPhotoPicker();
        this.section.setFullScreenAndHideBottomButtons(v);
        this.section.bottomPanel.hide();
    }
}

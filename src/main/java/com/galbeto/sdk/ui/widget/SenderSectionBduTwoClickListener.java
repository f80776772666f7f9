/*
 * Click handler that shows the video picker, then switches to full screen with the bottom buttons
 * hidden. The bottom panel is left untouched.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderSectionBduTwoClickListener implements View.OnClickListener {

    final SenderSectionBDU section;

    SenderSectionBduTwoClickListener(SenderSectionBDU section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        this.section.showVideoPicker();
        this.section.setFullScreenAndHideBottomButtons(v);
    }

}

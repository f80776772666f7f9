/*
 * Click handler that toggles the smiles panel and switches the section to full screen with the
 * bottom buttons hidden. It then hides the bottom panel.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderSectionBduThreeClickListener implements View.OnClickListener {

    final SenderSectionBDU section;

    SenderSectionBduThreeClickListener(SenderSectionBDU section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        this.section.toggleSmiles();
        this.section.setFullScreenAndHideBottomButtons(v);
        this.section.bottomPanel.hide();
    }

}

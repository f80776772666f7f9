/*
 * Back-key listener for the emoji panel. It clears the selected state of both the section's smile
 * button and the view given at construction.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderSectionBduEmojiListener implements com.galbeto.sdk.ui.widget.emojismile.BackKeyListener {

    final SenderSectionBDU section;
    final View view;

    SenderSectionBduEmojiListener(SenderSectionBDU section, View view) {
        this.section = section;
        this.view = view;
    }

    @Override
    public void onBackKey() {
        this.section.smileButton.setSelected(false);
        this.view.setSelected(false);
    }

}

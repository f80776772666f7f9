/*
 * Click handler for the message area. When no positive keyboard height is recorded, it focuses the
 * input and shows the keyboard. It also closes an open smiles panel, and always switches to full
 * screen with the bottom buttons hidden.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderSectionBduFocusClickListener implements View.OnClickListener {

    final SenderSectionBDU section;

    SenderSectionBduFocusClickListener(SenderSectionBDU section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        if (this.section.keyboardHeight <= 0) {
            this.section.messageInput.requestFocus();
            this.section.showKeyboard();
        }
        if (this.section.smilesShown) {
            this.section.hideSmiles();
        }
        this.section.setFullScreenAndHideBottomButtons(v);
    }

}

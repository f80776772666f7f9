/*
 * Back-key listener for the emoji panel that hides the section's smiles when the back key is
 * reported.
 */
package com.galbeto.sdk.ui.widget;

class SenderSectionEmojiListener implements com.galbeto.sdk.ui.widget.emojismile.BackKeyListener {

    final SenderSection section;

    SenderSectionEmojiListener(SenderSection section) {
        this.section = section;
    }

    @Override
    public void onBackKey() {
        this.section.hideSmiles();
    }

}

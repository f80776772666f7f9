/*
 * Runs on every global layout pass to track the soft keyboard height and keep the smiles popup the
 * same height. A zero height is treated as a hidden keyboard, which also hides smiles unless they
 * are pinned.
 */
package com.galbeto.sdk.ui.widget;

import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.galbeto.sdk.DrawableResources;

class SenderSectionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SenderSection section;

    SenderSectionLayoutListener(SenderSection section) {
        this.section = section;
    }

    @Override
    public void onGlobalLayout() {
        this.section.keyboardHeight = this.section.getKeyboardHeight();
        if (this.section.keyboardHeight == 0) {
            this.section.onKeyboardHidden();
            if (!section.smilesPinned) {
                this.section.hideSmiles();
            }
        }
        // The popup is replaced rather than resized: the old one is dismissed and a new one is
        // built over the same content. For example, a change from 0 to 700 builds a popup 700
        // high. Storing lastKeyboardHeight first makes this run once per change.
        if (this.section.lastKeyboardHeight != this.section.keyboardHeight) {
            this.section.lastKeyboardHeight = this.section.keyboardHeight;
            if (this.section.smilesPopup != null) {
                if (this.section.smilesShown) {
                    this.section.smileButton.setImageResource(DrawableResources.button_chatroom_keyboard);
                }
                this.section.smilesPopup.setHeight(this.section.keyboardHeight);
                this.section.smilesPopup.dismiss();
                this.section.smilesPopup = new PopupWindow(this.section.smilesPopupView, LayoutParams.MATCH_PARENT, this.section.keyboardHeight, false);
                this.section.smilesPopup.setContentView(this.section.smilesPanel);
                // A show request left pending is served once the popup exists at the new height,
                // then cleared.
                if (this.section.showSmilesPending) {
                    this.section.showSmiles(true);
                    this.section.showSmilesPending = false;
                }
            }
        }
    }

}

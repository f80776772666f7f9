/*
 * Sends the typed message when the keyboard's editor action fires, passing the input text to the
 * section's send listener.
 */
package com.galbeto.sdk.ui.widget;

import android.view.KeyEvent;
import android.widget.TextView;

class SenderSectionEditorActionListener implements TextView.OnEditorActionListener {

    final SenderSection section;

    SenderSectionEditorActionListener(SenderSection section) {
        this.section = section;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only action id 4 sends, and the text is not trimmed. Other ids return false so their
        // default handling still runs.
        if (4 == actionId) {
            String message = this.section.messageInput.getText().toString();
            this.section.sendListener.onSendMessage(message);
            handled = true;
        }
        return handled;
    }

}

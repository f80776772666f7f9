/*
 * Sends the trimmed message text to the section's send listener on click. With no listener set,
 * the click does nothing, and empty text is still sent.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderSectionSendClickListener implements View.OnClickListener {

    final SenderSection section;

    SenderSectionSendClickListener(SenderSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        String message = section.messageInput.getTextString().trim();
        if (section.sendListener != null) {
            section.sendListener.onSendMessage(message);
        }
    }

}

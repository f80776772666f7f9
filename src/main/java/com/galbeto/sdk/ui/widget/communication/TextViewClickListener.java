/*
 * Click handler for a message's body text view. It forwards the click to the row's item click
 * listener only when the text has no selection.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;
import android.widget.TextView;

class TextViewClickListener implements View.OnClickListener {
    final ChatMessageView messageItem;

    TextViewClickListener(ChatMessageView messageItem) {
        this.messageItem = messageItem;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        // Both selection ends are -1 when nothing is selected, so a tap made while text is
        // selected is not treated as an item click.
        if (tv.getSelectionStart() == -1 && tv.getSelectionEnd() == -1) {
            messageItem.itemClickListener.onClick(messageItem);
        }
    }
}

/*
 * Forwards a decline click on a private chat row to the row's PrivateChatItemListener along with
 * the row's view holder, and does nothing when no listener is set.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

class PrivateChatDeclineListener implements View.OnClickListener {
    final PrivateChatListItem item;

    PrivateChatDeclineListener(PrivateChatListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.listener != null) {
            item.listener.onDecline(item.viewHolder);
        }
    }
}

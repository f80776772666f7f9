/*
 * Handles the ok button of a private chat row. It first records a custom tracking event through
 * the application tracker, then forwards the click to the row's listener along with the view
 * holder.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.GATracking;

class PrivateChatOkListener implements View.OnClickListener {
    final PrivateChatListItem item;

    PrivateChatOkListener(PrivateChatListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((DatingApplication) item.getContext().getApplicationContext()).getTracker()
                .trackCustomEvent(GATracking.CustomEvent.PRIVATECHATLIST_CLICK_CHTITEM_OK);
        // Tracking happens even when no listener is set; only the forward is skipped.
        if (item.listener != null) {
            item.listener.onOk(item.viewHolder);
        }
    }
}

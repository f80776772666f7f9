/*
 * Handles a tap on a chat user row: it records a chat click with the analytics tracker, then opens
 * the chat for the row's profile through the navigation manager.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.communication.ChatUserListItem;

class ChatUserClickListener implements View.OnClickListener {

    final ChatUserAdapter adapter;

    ChatUserClickListener(ChatUserAdapter adapter1) {
        adapter = adapter1;
    }

    @Override
    public void onClick(View view) {
        adapter.app.getAnalyticsTracker().trackEvent(GATracking.Category.CHAT, GATracking.Action.CLICK, GATracking.Label.USER);
        ChatUserListItem item = (ChatUserListItem) view;
        adapter.app.getNavigationManager().openChat(item.getProfile());

    }
}

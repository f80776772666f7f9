/*
 * Click handler for a chat room list row that posts a RoomInfoEvent with the row's room info on
 * the application event bus, leaving all handling to its subscribers.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.events.room.RoomInfoEvent;

class ChatRoomClickListener implements View.OnClickListener {
    final ChatRoomListItem listItem;

    ChatRoomClickListener(ChatRoomListItem listItem) {
        this.listItem = listItem;
    }

    @Override
    public void onClick(View v) {
        listItem.app.getEventBus().post(new RoomInfoEvent(listItem.roomInfo));
    }
}

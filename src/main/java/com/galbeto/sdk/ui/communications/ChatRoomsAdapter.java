/*
 * Binds a list of RoomInfo to row views made by the application's view factory and highlights at
 * most one row, the one whose position equals selectedPosition.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItem;

import java.util.List;

import tn.network.core.models.data.chatrooms.RoomInfo;

public class ChatRoomsAdapter extends RecyclerView.Adapter {

    private DatingApplication application;

    protected List<RoomInfo> rooms;
    /**
     * -1 means no row is selected; adapter positions start at 0.
     */
    protected int selectedPosition = -1;

    public ChatRoomsAdapter(Context context, List<RoomInfo> rooms) {
        application = (DatingApplication) context.getApplicationContext();
        this.rooms = rooms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatRoomListItem item = application.getViewFactory().createChatRoomListItem();
        item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ChatRoomViewHolder(this, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatRoomListItem item = (ChatRoomListItem) holder.itemView;
        RoomInfo roomInfo = rooms.get(position);
        item.setPosition(position);
        item.bind(roomInfo);
        // Set on every bind, because a recycled row still carries the selection state of the room
        // it showed before.
        item.setSelected(position == selectedPosition);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids move with the list contents rather than staying
        // with a room.
        return position;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public void setSelectedPosition(int pos) {
        // Rebinds every row so the old highlight is cleared and the new one drawn.
        selectedPosition = pos;
        notifyDataSetChanged();
    }

}

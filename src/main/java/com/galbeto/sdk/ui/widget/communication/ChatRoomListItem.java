/*
 * List row for a public chat room that shows the room's title and participant count. initViews
 * inflates the layout returned by getLayoutResId, so subclasses change the layout by overriding
 * that method and add views by extending initViews. initViews also attaches a
 * ChatRoomClickListener holding this row. bind stores the room and fills both texts; the caller
 * sets position, and subclasses read it.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.chatrooms.RoomInfo;

public class ChatRoomListItem extends RelativeLayout
{
    protected DatingApplication app;

    protected TextView titleView;

    protected TextView usersCounter;
    
    protected RoomInfo roomInfo;

    protected int position;
    
    public ChatRoomListItem(Context context)
    {
        super(context);

        // Runs inside the constructor, so subclass overrides run before the subclass's own field
        // initializers.
        initViews();
    }

    protected int getLayoutResId()
    {
        return LayoutResources.list_item_communications_chat_room;
    }

    protected void initViews()
    {
        inflate(getContext(), getLayoutResId(), this);

        app = (DatingApplication) getContext().getApplicationContext();
        
        titleView = (TextView)findViewById(ViewIds.public_chat_room_name);
        usersCounter = (TextView)findViewById(ViewIds.public_chat_users_counter);

        setOnClickListener(new ChatRoomClickListener(this));
    }

    public void bind(RoomInfo roomInfo)
    {
        this.roomInfo = roomInfo;
        
        titleView.setText(roomInfo.getTitle());
        // The count and the localized label are joined by a space, e.g. 12 becomes "12" followed
        // by a space and the chat_participants string.
        usersCounter.setText(String.valueOf(roomInfo.getCount()) + " " + getResources().getString(StringIds.chat_participants));
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }
}

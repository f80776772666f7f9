/*
 * Chat room row variant with its own layout; after the base row binds the title and count, it
 * shows the first character of the title in a RoundedLetterView.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.RoundedLetterView;

import tn.network.core.models.data.chatrooms.RoomInfo;

public class ChatRoomListItemLetter extends ChatRoomListItem
{

    private RoundedLetterView letterView;

    public ChatRoomListItemLetter(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutResId()
    {
        return LayoutResources.list_item_communications_chat_room_hh;
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        
        letterView = (RoundedLetterView) findViewById(ViewIds.letter_view);
    }

    @Override
    public void bind(RoomInfo roomInfo)
    {
        super.bind(roomInfo);
        
        // The title must be non-empty; otherwise substring(0, 1) throws
        // StringIndexOutOfBoundsException.
        letterView.setTitleText(roomInfo.getTitle().substring(0, 1));
    }
}

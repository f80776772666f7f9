/*
 * Chat room row variant that adds a circle icon showing the first character of the room title. The
 * circle's background cycles through three drawables according to the row position.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.widget.TextView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.chatrooms.RoomInfo;

public class ChatRoomListItemBDU extends ChatRoomListItem
{
    /**
     * Assigned in initViews during the superclass constructor, so it must not get a field
     * initializer, which would overwrite it afterwards.
     */
    private TextView iconView;

    private int[] colors = new int[]{
            DrawableResources.bg_circle_heliotrope_color,
            DrawableResources.bg_circle_razzle_color,
            DrawableResources.bg_circle_tree_poppy_color
    };

    public ChatRoomListItemBDU(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutResId()
    {
        return LayoutResources.list_item_communications_chat_room_bdu;
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        
        iconView = (TextView) findViewById(ViewIds.public_chat_room_icon);
    }

    @Override
    public void bind(RoomInfo roomInfo)
    {
        super.bind(roomInfo);
        
        // setPosition must be called before bind for the color to match the row.
        int colorId = colorIndexFor(getPosition());
        
        // The title must be non-empty; otherwise substring(0, 1) throws
        // StringIndexOutOfBoundsException.
        iconView.setText(roomInfo.getTitle().substring(0, 1));
        iconView.setBackground(app.getResources().getDrawable(colors[colorId]));
    }

    // Cycles through the available colors according to the position
    private int colorIndexFor(int position)
    {
        // For non-negative positions this equals position % colors.length, e.g. position 4 gives
        // index 1; negative positions give 0.
        int index = 0;
        for (int i = 0; i < position; i++)
        {
            index++;
            if (index == colors.length)
            {
                index = 0;
            }
        }

        return index;
    }
}

package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.communications.CommunicationsChat;

import tn.network.core.models.data.profile.Profile;

public class ChatUserListItemBDU extends ChatUserListItem
{
    private TextView counterView;

    private int unreadCount;

    private boolean showUnreadBoldBdu;
    private boolean showCounter;

    public ChatUserListItemBDU(Context context)
    {
        super(context);
    }

    public ChatUserListItemBDU(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId()
    {
        return LayoutResources.section_private_chat_list_front_view_bdu;
    }

    @Override
    protected void init()
    {
        super.init();

        showCounter = app.getResources().getBoolean(BoolRes.Communications_PrivateChatList_ShowCounter);
        showUnreadBoldBdu = app.getResources().getBoolean(BoolRes.Communications_PrivateChatList_ShowUnreadBold);

        counterView = (TextView) findViewById(ViewIds.chat_new_message_counter);
    }

    @Override
    public void bind(CommunicationsChat relativeLayout, Profile profile)
    {
        super.bind(relativeLayout, profile);

        if (profile != null && profile.isInited())
        {
            unreadCount = chatState.getUnreadCount(profile.getId());

            if (showUnreadBoldBdu && unreadCount > 0)
            {
                locationView.setTypeface(locationView.getTypeface(), Typeface.BOLD);
                locationView.setTextColor(getResources().getColor(ColorResourceIds.textview_chat_list_title));
            }
            else
            {
                locationView.setTypeface(locationView.getTypeface(), Typeface.NORMAL);
                locationView.setTextColor(getResources().getColor(ColorResourceIds.textview_chat_list_content));
            }

            if(counterView != null)
            {
                if (!showCounter || !favorite || videoAllowed || photoAllowed)
                {
                    counterView.setVisibility(GONE);
                }
                else
                {
                    counterView.setVisibility(VISIBLE);
                    counterView.setText(String.valueOf(unreadCount));
                }
            }
        }
    }

    @Override
    protected boolean shouldShowDrawable()
    {
        return super.shouldShowDrawable() && (profile.isOnline() || profile.isRecentlyOnline());
    }
}

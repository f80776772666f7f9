/*
 * Chat message adapter that highlights the current user's mention prefix in every message item.
 */
package com.galbeto.sdk.ui.communications;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.ui.widget.communication.ChatMessageItem;
import com.galbeto.sdk.ui.widget.communication.ChatMessageView;

public class MentionChatAdapter extends ActiveChatAdapter {

    protected String mentionPrefix;

    public MentionChatAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The prefix is reapplied on each bind so recycled items pick up a changed prefix.
        super.onBindViewHolder(holder, position);
        ChatMessageItem item = (ChatMessageItem) holder.itemView;
        item.setHighlightText(mentionPrefix);
    }

    @Override
    protected ChatMessageView createItemView(MessageItemType messageType) {
        boolean self = (messageType == MessageItemType.DEFAULT_SELF);
        ChatMessageItem item = (ChatMessageItem) application.getViewFactory().createMessageItem(self);
        item.setHighlightText(mentionPrefix);
        return item;
    }

    public void updateMentionPrefix() {
        // Builds the prefix from the current login, e.g. login sam gives "@sam ", then rebinds
        // every item; mentionPrefix is null until this runs.
        mentionPrefix = '@' + userManager.getCurrentUser().getLogin() + ' ';
        notifyDataSetChanged();
    }

}

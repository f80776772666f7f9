/*
 * View contract for a mail-style private chat screen that a presenter drives. It covers adding and
 * removing mail and video-mail messages, loading, refreshing and footer state, read restrictions
 * and block state, and the menus and dialogs for reply and block. It also exposes the adapter and
 * sender section and lets the presenter query whether messages exist, are loaded or are unread.
 */
package com.galbeto.sdk.chat.view;

import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.model.ChatReadRestriction;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.ui.communications.PrivateChatAdapter;
import com.galbeto.sdk.ui.widget.SenderSection;

import tn.network.core.models.data.profile.Profile;

/**
 * Through ProfileListener, any implementation also receives the profile callbacks that interface
 * declares, in addition to the chat methods below.
 */
public interface MailChatView extends ProfileListener {
    void showCount(int size);

    void setReadRestriction(ChatReadRestriction readRestriction);

    void addMailMessage(MailMessage msg);

    void addVideoMailMessage(VideoMailMessage msg);

    void setLoading(boolean loading);

    void refreshMessages();

    /**
     * Removes by position, whereas removeMailMessage removes by message object.
     */
    void removeMessageAt(int index);

    void removeMailMessage(MailMessage msg);

    void setRefreshing(boolean refreshing);

    void clearChat();

    void setSendEnabled(boolean enabled);

    void setFooterVisible(boolean visible);

    void hideFooter();

    void scrollToTop();

    void showReplyDialog();

    boolean hasMessages();

    void showProfileMenu();

    void showBlockDialog();

    PrivateChatAdapter getAdapter();

    boolean isLoaded();

    void finishChat();

    void showSendError();

    void showRetryButton();

    void notifyDataChanged();

    SenderSection getSenderSection();
    
    boolean isBlocked();
    
    boolean hasUnreadMessages();

    void setChatMate(Profile profile);

    void setUserBlocked(boolean blocked);
}

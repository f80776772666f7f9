/*
 * Shows chats in a RecyclerView where a left swipe does not remove a row at once but flips it to a
 * confirm-delete back view. A swiped chat goes into pendingDeletes through onSwiped, and binding
 * then shows the back view. The item's actions come back through onAccept, onDecline and onOk.
 * Accepting removes the chat, moves the selection to a neighbour and notifies the
 * ChatActionListener. The scroll listener cancels pending deletes on scroll, and binding near the
 * end of the list asks the load-more listener for more chats.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.callbacks.RefreshListener;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.widget.communication.ChatUserListItem;
import com.galbeto.sdk.ui.widget.communication.PrivateChatItemListener;
import com.galbeto.sdk.ui.widget.communication.PrivateChatListItem;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeHandler, PrivateChatItemListener {
    /**
     * Number of rows from the end at which binding requests more chats; with 20 chats, binding
     * positions 15 to 19 triggers it.
     */
    final private int prefetchDistance = 5;
    private RecyclerView.OnScrollListener scrollListener;
    private RecyclerView.ItemDecoration decoration;
    private Context context;
    private RefreshListener loadMoreListener;
    private ChatActionListener chatListener;
    /**
     * Package-visible so the scroll listener can look up the positions of pending chats.
     */
    List<CommunicationsChat> chats;
    /**
     * Chats whose rows show the delete confirmation; matching is by equals, and markPendingDelete
     * keeps each chat in it at most once.
     */
    List<CommunicationsChat> pendingDeletes;
    private UserManager userManager;
    protected DatingApplication application;
    private CommunicationsChat selectedChat;
    private boolean selectionEnabled;

    /**
     * The context's application must be a DatingApplication, or the cast throws; its user manager
     * supplies cached profiles during binding.
     */
    public PrivateChatListAdapter(Context context) {
        scrollListener = new PrivateChatScrollListener(this);
        decoration = new SwipeBackgroundDecoration(this);

        this.context = context;
        this.chats = new ArrayList<>();
        pendingDeletes = new ArrayList<>();
        application = (DatingApplication) context.getApplicationContext();
        userManager = application.getUserManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PrivateChatListItem itemView = createItemView();
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PrivateChatViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommunicationsChat chat = chats.get(position);
        PrivateChatListItem chatItem = ((PrivateChatListItem) holder.itemView);

        // Gives the item this adapter as its listener together with the holder, so the item's
        // actions reach onAccept, onDecline and onOk for this row.
        chatItem.setListenerAndHolder(this, holder);

        // A pending chat shows only the back view and is not rebound; any other chat gets the
        // front view and fresh data.
        if (pendingDeletes.contains(chat)) {
            chatItem.getFrontView().setVisibility(View.INVISIBLE);
            chatItem.getBackView().setVisibility(View.VISIBLE);
        } else {
            chatItem.getFrontView().setVisibility(View.VISIBLE);
            chatItem.getBackView().setVisibility(View.GONE);
            bindItem(chatItem, chat);
        }

        // Fires on every bind near the tail, so the listener can be called several times before
        // new chats arrive.
        if (getItemCount() - position <= prefetchDistance && loadMoreListener != null) {
            loadMoreListener.onRefresh();
        }

    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    /**
     * Keeps the given list itself rather than a copy, and forgets pending deletes because their
     * positions no longer apply; the RecyclerView is not notified here.
     */
    public void setChats(List<CommunicationsChat> chats) {
        this.chats = chats;
        pendingDeletes.clear();
    }

    public void markPendingDelete(int position) {
        CommunicationsChat chat = chats.get(position);

        if (!pendingDeletes.contains(chat)) {
            pendingDeletes.add(chat);
        }
    }

    public boolean isPendingDelete(int position) {
        CommunicationsChat chat = chats.get(position);

        return pendingDeletes.contains(chat);
    }

    /**
     * The swipe helper is installed only when isSwipeEnabled returns true, which subclasses may
     * override; the adapter, scroll listener and background decoration are always attached.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {

        if (isSwipeEnabled()) {
            SwipeToDeleteCallBack swipeCallback = new SwipeToDeleteCallBack(context);
            swipeCallback.setListener(this);
            new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
        }

        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(decoration);
    }

    public void setChatListener(ChatActionListener listener) {
        this.chatListener = listener;
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Ignored unless selection was enabled first; otherwise every row is rebound so the highlight
     * moves.
     */
    public void setSelectedChat(CommunicationsChat chat) {
        if (this.selectionEnabled) {
            selectedChat = chat;
            notifyDataSetChanged();
        }
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public CommunicationsChat getSelectedChat() {
        return selectedChat;
    }

    @Override
    public void onAccept(RecyclerView.ViewHolder holder) {
        int position = getHolderPosition(holder);
        CommunicationsChat chat = chats.get(position);

        // Clears the item's listener and holder before its row is removed.
        if (holder.itemView instanceof PrivateChatListItem) {
            ((PrivateChatListItem) holder.itemView).setListenerAndHolder(null, null);
        }

        if (chat.equals(getSelectedChat())) {
            int nextSelectedItem = -1;
            if (getItemCount() == 1) {
                //last one
            } else if (position == getItemCount() - 1) {
                nextSelectedItem = position - 1;
            } else {
                nextSelectedItem = position + 1;
            }

            if (nextSelectedItem != -1) {
                CommunicationsChat nextSelectedChat = chats.get(nextSelectedItem);
                chatListener.onChatSelected(nextSelectedChat);
            } else {
                setSelectedChat(null);
            }
        }

        // The chat leaves both lists before the removal is notified, and the listener hears of the
        // deletion last.
        pendingDeletes.remove(chat);
        chats.remove(position);
        notifyItemRemoved(holder.getAdapterPosition());

        chatListener.onChatDeleted(chat);
    }

    @Override
    public void onDecline(RecyclerView.ViewHolder holder) {
        // Cancels the pending delete and rebinds the row, which brings the front view back.
        int position = getHolderPosition(holder);
        CommunicationsChat chat = chats.get(position);

        pendingDeletes.remove(chat);
        notifyItemChanged(holder.getAdapterPosition());
    }

    protected int getHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public void clearPendingDeletes() {
        pendingDeletes.clear();
    }

    @Override
    public void onOk(RecyclerView.ViewHolder holder) {
        // Selects the chat only when the holder still has a position and the front view's profile
        // exists and reports itself inited.
        int position = getHolderPosition(holder);

        if (position != RecyclerView.NO_POSITION) {
            CommunicationsChat chat = chats.get(position);
            PrivateChatListItem chatListItem = ((PrivateChatListItem) holder.itemView);
            ChatUserListItem userListItem = chatListItem.frontView;

            if (userListItem.getProfile() != null && userListItem.getProfile().isInited()) {
                chatListener.onChatSelected(chat);
            }
        }
    }

    private PrivateChatListItem createItemView() {
        return new PrivateChatListItem(context);
    }

    /**
     * The profile comes from the user manager's cache, keyed by chat id; the highlight follows the
     * current selected chat.
     */
    protected void bindItem(PrivateChatListItem itemView, CommunicationsChat chat) {
        itemView.bind(chat, userManager.getCachedProfile(chat.getChatId()));
        itemView.setSelected(chat.equals(getSelectedChat()));
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder) {
        // The row change is notified before the chat joins pendingDeletes; the rebind happens
        // later, so it still sees the pending state and shows the back view.
        int position = getHolderPosition(holder);
        notifyItemChanged(holder.getAdapterPosition());
        markPendingDelete(position);
    }

    public void setLoadMoreListener(RefreshListener listener) {
        loadMoreListener = listener;
    }

}

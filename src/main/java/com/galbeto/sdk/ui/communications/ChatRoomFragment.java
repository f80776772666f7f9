/*
 * Builds a chat room screen on ActiveChatFragment and delegates nearly all logic to a presenter.
 * The presenter is created in onCreate from the room id that newInstance stores under
 * "key_room_id". Lifecycle steps are forwarded to it: start and stop, banner scheduling on resume
 * and pause, hideProgress on detach, and requestRoomHistory on destroy. The adapter is built once
 * and bound to the presenter's incoming-message list. New messages either scroll the list down or,
 * when the reader is further up, are kept in presenter.getMessages() and shown as an unread count.
 * onMessage removes them from that list once they are seen.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.privatechat.ChatView;
import com.galbeto.sdk.chat.room.view.ChatRoomView;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.listeners.AbstractLoadListener;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.SenderSection;

public class ChatRoomFragment extends ActiveChatFragment implements ChatRoomView {

    ChatView presenter;
    boolean scrollPending;
    private AbstractLoadListener eventListener;

    private RecyclerView.OnScrollListener scrollListener;

    public ChatRoomFragment() {
        eventListener = new ChatRoomEventListener(this);
        scrollListener = new ChatRoomScrollListener(this);
    }

    public static ChatRoomFragment newInstance(String name) {
        ChatRoomFragment roomFragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_room_id", name);
        roomFragment.setArguments(bundle);
        return roomFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate must run before any other use of presenter, and the arguments must contain the
        // room id.
        presenter = getDatingApplication().getChatRoomModule().createChatPresenter(this, getArguments().getString("key_room_id"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.CHAT_ROOM;
    }

    public void onEvent(SearchStartedEvent e) {
        ((MentionChatAdapter)adapter).updateMentionPrefix();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MentionChatAdapter)adapter).updateMentionPrefix();
        presenter.scheduleBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.cancelBanner();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.requestRoomHistory();
    }

    @Override
    protected final ActiveChatAdapter createAdapter() {
        // The adapter is created only once; later calls return the same instance with its
        // listeners and message list already attached.
        if (adapter == null) {
            adapter = getDatingApplication().getChatAdapterFactory().createRoomAdapter();
            adapter.setItemClickListener(new RoomMessageClickListener(this));
            adapter.setActionClickListener(new AvatarClickListener(this));
            adapter.setMessages(presenter.getIncomingMessages());
        }
        return adapter;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        conversationList.setOnScrollListener(scrollListener);
    }

    @Override
    protected AbstractLoadListener getChatModel() {
        return eventListener;
    }

    @Override
    public void onFooterClick() {
        // Scrolling is skipped while the fragment is not resumed. Posting the scroll lets the list
        // finish laying out newly inserted rows before it moves.
        if (isResumed()) {
            scrollPending = true;
            conversationList.post(new ScrollToBottomRunnable(this));
        }
    }

    @Override
    protected void restoreState(Bundle bundle) {
        presenter.restoreState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        presenter.saveState(bundle);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void clearMessages() {
        senderSection.clearText();
    }

    @Override
    public void showError(String str) {
        senderSection.showError(str);
    }

    /**
     * True when the last row is visible: for example, with 20 items and the last visible position
     * at 19.
     */
    final boolean hideConnectingNotification() {
        return layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }

    @Override
    public void scrollToBottom() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessagesLoaded() {
        adapter.notifyDataSetChanged();
        onFooterClick();
    }

    @Override
    public void addMessage(CommunicationsMessage message) {
        // Checked before the insert is announced. With 10 items including the new message, a last
        // visible position of 8 means the reader was at the previous bottom row, so the list
        // follows the new one.
        boolean showBottom = layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 2;
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        // The list also scrolls while history is still loading or a scroll is pending. Otherwise
        // the message is queued as unread.
        if (!presenter.isHistoryLoaded() || showBottom || scrollPending) {
            onFooterClick();
        } else {
            presenter.getMessages().add(message);
            showConnectingNotification();
        }
    }

    protected void showConnectingNotification() {
        // The unread badge shows the size of the presenter's queue of unseen messages.
        unreadAnimation.setCount(presenter.getMessages().size());
    }

    @Override
    protected void onMessage(CommunicationsMessage message) {
        // Only messages still queued as unread change the badge; others are ignored.
        if (presenter.getMessages().contains(message)) {
            presenter.getMessages().remove(message);
            showConnectingNotification();
        }
    }

    @Override
    protected void initEditBlock(View v) {
        FrameLayout container = (FrameLayout) v.findViewById(ViewIds.chat_room_edit_block);
        // Clearing the container first ensures repeated calls replace the sender section instead
        // of stacking another one.
        container.removeAllViews();
        LayoutInflater inflater = getLayoutInflater(getArguments());
        senderSection = (SenderSection) inflater.inflate(LayoutResources.sender_section_simple_container, null, false);
        container.addView(senderSection);
    }

    @Override
    protected void setupData() {
        presenter.rejoinRoom();
    }
}

/*
 * Presenter for one chat room, identified by chatId, that drives a ChatMessageView from chat-room
 * RPC results. onStart registers this object with the network manager and starts the chat rooms
 * manager. A socket connection then triggers a join, and the first successful join requests
 * history. History and live messages collect in incomingMessages. Each message's sender comes from
 * the cached profiles or, failing that, from a vCard request whose success resolves every incoming
 * message again. A Handler-posted task shows a group chat banner one minute after scheduleBanner,
 * but only while the paid zone is active.
 */
package com.galbeto.sdk.privatechat;

import android.os.Bundle;
import android.os.Handler;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.chat.room.presenter.ChatRoomPresenter;
import com.galbeto.sdk.chat.view.ChatMessageView;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.messages.SocketConnectedMessage;
import tn.network.core.models.rpc.ChatRoomMessage;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.LeaveRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomHistoryAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomVCardRequestAction;

public class ChatPresenter implements ChatRoomPresenter {

    private static final String TAG = ChatPresenter.class.getName();

    private static long BANNER_DELAY_MS = 1000 * 60; // 1 minute

    DatingApplication app;
    private ChatMessageView view;

    /**
     * Becomes true only after a successful history response for this chatId; nothing here resets
     * it.
     */
    private boolean historyLoaded;

    private String chatId;
    protected List<CommunicationsMessage> messages;

    private final String EXTRAS_KEY_CHAT_ID = "extras_key_chat_id";

    /**
     * Keeps history from being requested again: a successful JoinRoomAction sets it, and onStop
     * and rejoinRoom clear it.
     */
    private boolean joinedRoom;
    /**
     * Messages shown in the chat: history is inserted at the front and live messages are appended
     * at the end.
     */
    private List<CommunicationsMessage> incomingMessages;
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the presenter,
     * which must have a Looper; the banner task runs on that thread.
     */
    private final Handler handler = new Handler();

    private final Runnable bannerRunnable = new BannerRunnable(this);

    public ChatPresenter(DatingApplication app, ChatMessageView view, String chatId) {
        this.incomingMessages = new ArrayList<>();
        this.messages = new ArrayList<>();
        this.app = app;
        this.view = view;
        this.chatId = chatId;
    }

    @Override
    public void onStart() {
        // Registering before start lets the handlers below receive whatever the manager produces
        // once it has started.
        app.getNetworkManager().registerRpcActions(this);
        app.getNetworkManager().registerApiMessages(this);
        app.getNetworkManager().registerRpcMessages(this);
        app.getChatRoomsManager().start();
    }

    @Override
    public void onStop() {
        app.getNetworkManager().unregisterRpcActions(this);
        app.getNetworkManager().unregisterApiMessages(this);
        app.getNetworkManager().unregisterRpcMessages(this);
        app.getChatRoomsManager().stop();
        // Reset so that the next connection after onStart joins again and requests history anew.
        joinedRoom = false;
    }

    @SuppressWarnings("unused")
    public void onEvent(MapEvent event) {
        // Handles a map event by leaving the room and, through the LeaveRoomAction handler,
        // joining it again; it unregisters from the bus first so later map events do not repeat
        // this.
        app.getEventBus().unregister(this);
        app.getNetworkManager().registerForRpcActions(this, LeaveRoomAction.class, new Class[0]);
        app.getChatRoomsManager().leaveRoom(chatId);
    }

    @SuppressWarnings("unused")
    private void onRPCAction(LeaveRoomAction action) {
        if (action.isSuccess()) {
            app.getChatRoomsManager().joinRoom(chatId);
        }
    }

    public void sendMessage(String text) {
        // Null or empty text is dropped silently; whitespace-only text is still sent. After
        // sending, the view is told to clear its messages.
        if (text == null || text.length() <= 0) return;

        trackClick(GATracking.Label.USER);
        app.getChatRoomsManager().sendMessage(chatId, text);
        view.clearMessages();
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putString(EXTRAS_KEY_CHAT_ID, this.chatId);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // A null bundle keeps the constructor's chatId; a bundle without the key yields null.
        if (savedInstanceState != null) {
            this.chatId = savedInstanceState.getString(EXTRAS_KEY_CHAT_ID);
        }
    }

    @SuppressWarnings("unused")
    private void onRPCAction(ChatRoomMessage action) {
        // Live message: its sender is resolved before display, which may fire a vCard request, and
        // it is appended at the end.
        CommunicationsMessage message = CommunicationsMessage.fromChatRoomMessage(action);
        resolveSender(message);
        incomingMessages.add(message);
        view.addMessage(message);
    }

    @Override
    public boolean isHistoryLoaded() {
        return historyLoaded;
    }

    @SuppressWarnings("unused")
    private void onRPCAction(RoomVCardRequestAction action) {
        // A vCard arrival may have filled the profile cache, so every incoming message is resolved
        // again; messages that are still unknown trigger another request.
        if (action.isSuccess()) {
            processMessages(incomingMessages);
            view.scrollToBottom();
        }
    }

    @SuppressWarnings({"unchecked", "unused"})
    private void onRPCAction(RoomHistoryAction action) {
        // Responses for other rooms are ignored, but the progress indicator is hidden in every
        // case, success or not.
        if (action.isSuccess() && action.getRoomId().equals(this.chatId)) {
            this.historyLoaded = true;
            List<ChatRoomMessage> history = (List<ChatRoomMessage>) action.getResponse().getResult().getData();
            // Reversed in place before conversion, so the list order flips; for example [c, b, a]
            // becomes [a, b, c].
            Collections.reverse(history);
            List<CommunicationsMessage> messages = CommunicationsMessage.fromChatRoomMessages(history);
            processMessages(messages);
            // Inserted at index 0 so that history sits before any live messages already received.
            incomingMessages.addAll(0, messages);
            view.onMessagesLoaded();
        }
        app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
    }

    @SuppressWarnings("unused")
    private void onRPCAction(JoinRoomAction action) {
        if (action.isSuccess()) {
            // Only the first successful join since the flag was last cleared requests history;
            // later joins, such as after leaving and rejoining, do not.
            if (!joinedRoom) {
                app.getChatRoomsManager().requestHistory(chatId);
            }
            joinedRoom = true;
        }
    }

    @SuppressWarnings("unused")
    public void onApiMessage(SocketConnectedMessage message) {
        // Each socket connection joins the room unless the room is already joined.
        if (!joinedRoom) {
            app.getChatRoomsManager().joinRoom(chatId);
        }
    }

    private boolean isGroupChatAvailable() {
        return app.getPaymentManager().isZoneActive(PaymentZone.GROUP_CHAT);
    }

    private boolean isBannerShown() {
        return this.app.getBannerManager().isBannerShown("group_chat_banner");
    }

    private void postBannerRunnable() {
        handler.postDelayed(bannerRunnable, BANNER_DELAY_MS);
    }

    private void cancelBannerRunnable() {
        handler.removeCallbacks(bannerRunnable);
    }

    @Override
    public void scheduleBanner() {
        // Scheduled only if the GROUP_CHAT payment zone is active and group_chat_banner has not
        // been shown; each call that passes posts the task again.
        if (isGroupChatAvailable() && !isBannerShown()) {
            postBannerRunnable();
        }
    }

    @Override
    public void cancelBanner() {
        // Removes every pending post of the banner task; a run already in progress is not
        // affected.
        cancelBannerRunnable();
    }

    @Override
    public void hideProgress() {
        app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
    }

    public void requestRoomHistory() {
        // Leaves the room; a successful LeaveRoomAction then joins it again.
        app.getChatRoomsManager().leaveRoom(chatId);
    }

    public void onMessageSelected(CommunicationsMessage message) {
        // Null is ignored. For a sender whose login is user42 the view receives the text "@user42
        // "; a message without a profile only records the click.
        if (message == null) return;

        trackClick(GATracking.Label.MESSAGE);

        Profile p = message.getProfile();
        if (p != null) {
            String login = p.getLogin();
            String tag = String.format("@%s ", login);
            view.showError(tag);
        }

    }

    public void openProfile(Profile profile) {
        if (profile != null) {
            app.getNavigator().showProfile(profile);
        }
    }

    protected void trackClick(GATracking.Label label) {
        app.getTracker().trackEvent(GATracking.Category.CHAT, GATracking.Action.CLICK, label);
    }

    protected void processMessages(List<CommunicationsMessage> messages)
    {
        for (CommunicationsMessage message : messages) {
            resolveSender(message);
        }
    }

    protected void resolveSender(CommunicationsMessage message)
    {
        Profile p = message.getProfile();
        // First falls back to the profile cache, keyed by the notification's sender id. Only an
        // initialised cached profile is attached, and its id is written back to the notification.
        if (p == null || !p.isInited()) {
            p = app.getUserManager().getCachedProfile(message.getNotification().getSenderId());
            if (p != null && p.isInited()) {
                message.getNotification().setSenderId(p.getId());
                message.setProfile(p);

            }
        }

        // still unknown sender: ask the server for its card
        if (p == null || !p.isInited()) {
            // One request is sent per unresolved message, so several messages from the same sender
            // send several requests.
            app.getChatRoomsManager().requestVCard(message.getNotification().getSenderId());
        }
    }

    public void rejoinRoom() {
        // Acts only when not joined and connected: it shows progress with the UI still enabled and
        // joins. The JoinRoomAction handler sets joinedRoom on success.
        if (!joinedRoom) {
            if (app.getNetworkManager().isConnected()) {
                app.getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
                app.getChatRoomsManager().joinRoom(chatId);
                joinedRoom = false;
            }
        }
    }

    public String getChatId() {
        return chatId;
    }

    @Override
    public List<CommunicationsMessage> getIncomingMessages() {
        // Returns the live list, not a copy, so callers see later additions.
        return incomingMessages;
    }

    @Override
    public List<CommunicationsMessage> getMessages() {
        return messages;
    }
}

/*
 * Handles chat rooms on top of the application's network manager. Requests for the room list,
 * joining, leaving, history, messages and user vcards are forwarded to it, and replies to those
 * actions come back through the onRPCAction overloads registered in the constructor. The room list
 * is kept only from a successful rooms-list reply, and it is re-requested for paying users when
 * the socket connects or a map event arrives. Vcards can be requested directly, split into delayed
 * batches, or queued in pendingVCards for a repeating timer task. A send that fails with an error
 * status starts the payment flow for group chat.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Handler;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.ChatClosedEvent;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.messages.SocketConnectedMessage;
import tn.network.core.rpc.RPCResult;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomHistoryAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomVCardRequestAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomsListAction;
import tn.phoenix.api.actions.rpc.chatrooms.SendMessageAction;

public class ChatManager {

    /**
     * Set on the first getInstance call; later calls return it and ignore their context.
     */
    private static ChatManager instance;
    private final int refreshIntervalMs = 500;
    private final String logTag = "chatrooms_tag";

    private ChatUserAction chatUserAction;

    /**
     * Created with the looper of the thread that builds the manager; batch tasks are posted to it.
     */
    private Handler handler = new Handler();

    private List<RoomInfo> rooms = new ArrayList<RoomInfo>();

    private LoadVCardsTimerTask refreshTask;
    private Timer timer = new Timer();

    List<String> pendingVCards = new ArrayList<String>();
    DatingApplication app;

    public ChatManager(Context c) {
        app = (DatingApplication) c.getApplicationContext();
        app.getNetworkManager().registerRPCActionHandler(this,
                RoomsListAction.class,
                JoinRoomAction.class,
                RoomHistoryAction.class,
                RoomVCardRequestAction.class,
                SendMessageAction.class);
        app.getNetworkManager().registerApiMessageHandler(this);
        app.getEventBus().register(this);
    }

    public static ChatManager getInstance(Context c) {
        if (instance == null) {
            instance = new ChatManager(c);
        }
        return instance;
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so each start builds a new task, after
     * cancelling the old one. The task first fires after 500 ms and then every 500 ms.
     */
    public void startRefreshTimer() {
        if(refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new LoadVCardsTimerTask(this);
        timer.schedule(refreshTask, refreshIntervalMs, refreshIntervalMs);
    }

    public void stopRefreshTimer() {
        if(refreshTask != null) {
            refreshTask.cancel();
        }
    }

    public void addPendingVCard(String id) {
        // Duplicate ids are ignored, so an id is pending at most once.
        if(!pendingVCards.contains(id)) {
            pendingVCards.add(id);
        }

    }

    public void requestJoinRoom(String roomId) {
        Logger.debug(logTag, "requestJoinRoom " + roomId);
        app.getNetworkManager().joinChatRoom(roomId);
    }

    public void requestLeaveRoom(String roomId) {
        Logger.debug(logTag, "requestLeaveRoom " + roomId);
        app.getNetworkManager().leaveChatRoom(roomId);
    }

    public void quitFromChatRooms() {
        Logger.debug(logTag, "quitFromChatRooms");
        app.getNetworkManager().quitChatRooms();


    }

    public void requestChatRoomHistory(String roomId) {
        Logger.debug(logTag, "requestChatRoomHistory " + roomId);
        app.getNetworkManager().requestChatRoomHistory(roomId);
    }

    public void requestChatVCards(List<String> userIds) {
        Logger.debug(logTag, "requestChatVCards size=" + userIds.size());
        app.getNetworkManager().requestRoomVCards(userIds);
    }

    /**
     * Requests the vcards of a copy of the given ids, as the callers reuse their lists
     */
    void loadVCards(List<String> userIds) {
        requestChatVCards(new ArrayList<>(userIds));
    }

    private static final int BATCH_SIZE = 20;

    public void requestRoomsIfAllowed() {
        // Only paying users request the list; for others, the stored rooms stay as they are.
        if (app.getUserManager().isPayer()) {
            app.getNetworkManager().requestChatRoomsList();
        }
    }

    public boolean isChatAvailable() {
        Profile profile = null;
        if (app.getNetworkManager().isLoggedIn()) {
            profile = app.getUserManager().getCurrentProfile();
        }

        // True only when the user is logged in, a profile is loaded and its chat rooms are not
        // disabled.
        boolean isProfileLoaded = profile != null && !profile.isChatroomDisabled();

        // Also requires at least one room from the last successful rooms-list reply.
        return !rooms.isEmpty() && isProfileLoaded;

    }

    public void requestChatVCardsInBatches(List<String> userIds) {
        // Up to 20 ids go out at once. Larger lists are cut into slices of 20 posted 500 ms apart;
        // for example, 45 ids give slices 0-19 at 0 ms, 20-39 at 500 ms and 40-44 at 1000 ms.
        if (userIds.size() <= BATCH_SIZE) {
            requestChatVCards(userIds);
        } else {
            Logger.debug(logTag, "requestChatVCardsByBathes size=" + userIds.size());

            int requestId = 0;

            for (int i = 0; i < userIds.size(); i += BATCH_SIZE) {
                int to = Math.min(i + BATCH_SIZE, userIds.size());
                // subList is a view backed by userIds, so the caller's list must not change
                // structurally before the delayed tasks run.
                List<String> batch = userIds.subList(i, to);

                handler.postDelayed(new ChatVCardBatchTask(this, batch), requestId * 500);
                requestId++;
            }
        }
    }

    public void sendChatMessage(String roomId, String message) {
        Logger.debug(logTag, "sendChatMessage rid=" + roomId + " body=" + message);
        app.getNetworkManager().sendChatRoomMessage(roomId, message);
    }

//########## RPC API ###########

    private void onRPCAction(RoomsListAction ev) {
        Logger.debug(logTag, "incoming RoomsListAction isSuccess=" + ev.isSuccess());

        if (ev.isSuccess()) {

            // The list is replaced only on success; a failed reply keeps the previous rooms.
            rooms.clear();
            rooms.addAll(ev.getResponse().getResult().getData());
        }
    }

    private void onRPCAction(JoinRoomAction action) {
        Logger.debug(logTag, "incoming JoinRoomAction isSuccess=" + action.isSuccess());
    }

    private void onRPCAction(RoomVCardRequestAction action) {
        Logger.debug(logTag, "incoming RoomVCardRequestAction isSuccess=" + action.isSuccess());
    }

    private void onRPCAction(RoomHistoryAction action) {
        Logger.debug(logTag, "incoming RoomHistoryAction isSuccess=" + action.isSuccess());
    }

    private void onRPCAction(SendMessageAction action) {
        Logger.debug(logTag, "incoming RoomHistoryAction isSuccess=" + action.isSuccess());
        // An ERROR status in the reply opens the payment flow for the group chat zone; a missing
        // response does nothing.
        if (action.getResponse() != null && action.getResponse().getResult().getStatus() == RPCResult.Status.ERROR) {
            app.getPaymentManager().startPaymentForZone(PaymentZone.GROUP_CHAT);
        }
    }

//########## events ###########

    @SuppressWarnings("unused")
    public void onApiMessage(SocketConnectedMessage ev) {
        // Reached through registerApiMessageHandler; a new socket connection refreshes the room
        // list for payers.
        requestRoomsIfAllowed();
    }

    @SuppressWarnings("unused")
    public void onEvent(MapEvent event) {
        // Registered on the event bus in the constructor; each map event re-requests the rooms for
        // payers.
        requestRoomsIfAllowed();
    }

//########## utils ###########

    public List<RoomInfo> getRooms() {
        return rooms;
    }

    public boolean hasSingleRoom() {
        return rooms.size() == 1;
    }

    public String getChatRoomsTitle() {
        if (app.getUiManager().isSideNavigationEnabled()) {
            return app.getString(StringIds.side_navigation_chat_room);
        }
        return app.getString(StringIds.chat_action_chat_rooms);
    }

    private final HashMap<String, CharSequence> roomTitles = new HashMap<String, CharSequence>();

    public CharSequence getRoomTitle(String roomId) {
        // Titles exist only for ids passed to setRoomTitle; an unknown id gives null.
        return roomTitles.get(roomId);
    }

    public void setRoomTitle(String roomId, CharSequence title) {
        roomTitles.put(roomId, title);
    }

    public ChatUserAction getChatUserAction() {
        return chatUserAction;
    }

    public void setChatUserAction(ChatUserAction chatUserAction) {
        this.chatUserAction = chatUserAction;
    }

    public enum ChatUserAction {
        SEND_MESSAGE, READ_MESSAGE
    }

    public void setLastUserAction(ChatUserAction chatUserAction) {
        setChatUserAction(chatUserAction);
    }

    public void start() {
        startRefreshTimer();
    }

    public void stop() {
        stopRefreshTimer();
    }

    public void joinRoom(String roomId) {
        requestJoinRoom(roomId);
    }

    public void leaveRoom(String roomId) {
        requestLeaveRoom(roomId);
    }

    public void requestHistory(String roomId) {
        requestChatRoomHistory(roomId);
    }

    public void sendMessage(String roomId, String message) {
        sendChatMessage(roomId, message);
    }

    /**
     * The vcard is loaded with the next batch of the refresh timer
     */
    public void requestVCard(String userId) {
        addPendingVCard(userId);
    }

    public void requestRoomVCard(String userId) {
        requestChatVCards(Collections.singletonList(userId));
    }

    public void requestRooms() {
        // Unlike requestRoomsList, this asks for the list without the payer check.
        app.getNetworkManager().requestChatRoomsList();
    }

    public void requestRoomsList() {
        requestRoomsIfAllowed();
    }

    public boolean isChatRoomsEnabled() {
        return isChatAvailable();
    }

    public int getUnreadCount() {
        // The count comes from the mail manager's unread sender count, not from chat room data.
        return app.getMailManager().getUnreadSenderCount();
    }

    public int getUnreadChatsCount() {
        return getUnreadCount();
    }

    public void onChatClosed() {
        // The last user action is cleared before the closed event is posted.
        chatUserAction = null;
        app.getEventBus().post(new ChatClosedEvent());
    }
}

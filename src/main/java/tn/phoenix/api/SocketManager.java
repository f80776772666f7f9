/*
 * Keeps one Socket.IO connection to the server and routes its traffic onto three private EventBus
 * instances: RPC replies on rpcBus, server notices on messageBus and chat room events on
 * roomMessagesBus. Connection-level events go to the shared apiBus supplied by the Builder.
 * connectSocket must succeed before executeRPCAction sends anything, because every method that
 * talks to the socket checks isConnected first. Each request gets an id and is parked in
 * rpcActions until a reply with the same id arrives. That reply is then parsed into the response
 * type named by the action's generic superclass.
 */
package tn.phoenix.api;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.ConnectCallback;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.koushikdutta.async.http.socketio.SocketIOClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Hashtable;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.PhotoSendDeclined;
import tn.network.core.models.data.ReadMessages;
import tn.network.core.models.data.VideoApproved;
import tn.network.core.models.data.VideoDeclined;
import tn.network.core.models.data.VideoProcessed;
import tn.network.core.models.data.VideoSendApproved;
import tn.network.core.models.data.VideoSendDeclined;
import tn.network.core.models.messages.AskForPhotoMessage;
import tn.network.core.models.messages.CountersMessage;
import tn.network.core.models.messages.ServerMessage;
import tn.network.core.models.messages.ServerMessageType;
import tn.network.core.models.messages.SocketConnectedMessage;
import tn.network.core.models.messages.SocketDisconnectedMessage;
import tn.network.core.models.messages.ViewMessage;
import tn.network.core.models.messages.WinkMessage;
import tn.network.core.models.rpc.BaseRoomMessage;
import tn.network.core.models.rpc.ChatRoomMessage;
import tn.network.core.models.rpc.CloseRoomMessage;
import tn.network.core.models.rpc.RoomMessageType;
import tn.network.core.models.rpc.UserJoinedRoomMessage;
import tn.network.core.models.rpc.UserLeftRoomMessage;
import tn.network.core.rpc.RPCAction;
import tn.network.core.rpc.RPCResponse;
import tn.network.core.util.Debug;
import tn.phoenix.api.actions.rpc.SendMailBaseAction;

public class SocketManager {

    /**
     * Socket.IO event names. RPC is used both to emit requests and to receive replies, and the
     * other three are only listened to.
     */
    private static final String RPC = "rpc";
    private static final String AUTH = "auth";
    private static final String MSG = "msg";
    private static final String ROOMS = "rooms";

    private static final String METHOD_NAME = "onRPCAction";

    /**
     * Exclusive upper bound for the random query value, so t falls in 0..32766.
     */
    private static final int RAND_MAX = 32767;

    /**
     * Static, so one Gson instance is shared by every SocketManager once getGson has created it.
     */
    private static Gson gson;

    /**
     * Supplied by the Builder and receives only SocketConnectedMessage and
     * SocketDisconnectedMessage from this class.
     */
    final EventBus apiBus;

    final Debug debug;

    /**
     * These three buses are created per instance in the constructor, so listeners registered on
     * one manager never see another manager's events.
     */
    final EventBus rpcBus;
    final EventBus roomMessagesBus;
    final EventBus messageBus;

    private final String serverUrl;
    private final int socketPort;
    private final OkHttpClient okHttpClient;

    // SocketIO Client
    SocketIOClient socketIOClient;

    // Id for matching server response with client request
    private AtomicInteger messageId = new AtomicInteger(0);

    // Pending RPC actions keyed by their request id
    Hashtable<Integer, RPCAction> rpcActions = new Hashtable<>();

    /**
     * Only reached through Builder.create, which has already rejected missing fields.
     */
    SocketManager(Builder builder) {
        this.debug = builder.debug;
        this.serverUrl = builder.serverUrl;
        this.socketPort = builder.socketPort;
        this.okHttpClient = builder.okHttpClient;
        this.apiBus = builder.apiBus;


        this.rpcBus = new EventBus();
        this.messageBus = new EventBus();
        this.roomMessagesBus = new EventBus();
    }

    /**
     * Builds the instance with GsonConfig on first call and returns the same one afterwards.
     */
    final Gson getGson() {
        if (gson == null) {
            gson = GsonConfig.createGson();
        }
        return gson;
    }

    /* SOCKET connection step*/
    synchronized void connectSocket(ServerSession session) {
        // A null or dead session makes the call a no-op. Otherwise any live socket is torn down
        // first, so a reconnect replaces it instead of running beside it.
        if (session != null && session.isAlive()) {
            if (isConnected()) {
                destroy();
            }

            // The query carries a random t, the session's refresh token as key, and a fixed
            // platform tag, giving serverUrl:socketPort/?t=1234&key=<token>&platform=androidApp.
            StringBuilder urlBuilder = new StringBuilder();
            Random rand = new Random();
            urlBuilder.append("/?t=").append(rand.nextInt(RAND_MAX));
            urlBuilder.append("&key=").append(session.getRefreshToken());
            urlBuilder.append("&platform=androidApp");

            final String url = serverUrl + ":" + socketPort + urlBuilder.toString();
            // Connection is asynchronous. The method returns at once and socketIOClient stays null
            // until onConnectCompleted runs with no exception.
            SocketIOClient.connect(AsyncHttpClient.getDefaultInstance(), url, new ConnectCallback() {
                @Override
                public void onConnectCompleted(Exception ex, SocketIOClient client) {
                    if (ex == null) {
                        debug.logD("socket connected");

                        // Another connect may have completed in the meantime, so that client is
                        // disconnected before this one is stored.
                        if (SocketManager.this.isConnected()) {
                            destroy();
                        }

                        // Handlers are attached only after the client is stored. The disconnect
                        // callback is what tells apiBus listeners the link is gone.
                        socketIOClient = client;
                        socketIOClient.on(RPC, rpcEventCallback);
                        socketIOClient.on(MSG, msgEventCallback);
                        socketIOClient.on(ROOMS, roomsEventCallback);
                        socketIOClient.on(AUTH, authEventCallback);
                        // Fully qualified because no import of this DisconnectCallback type is
                        // present.
                        socketIOClient.setDisconnectCallback(new com.koushikdutta.async.http.socketio.DisconnectCallback() {
                            @Override
                            public void onDisconnect(Exception e) {
                                apiBus.post(new SocketDisconnectedMessage());
                            }
                        });
                    } else {
                        // A failed connect is only logged. Nothing is retried here, and
                        // socketIOClient keeps whatever value it had.
                        debug.logE("socket error");
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Execute specific RPC-Action and store it in Map to match result with request
     *
     * @param rpcAction RPCAction
     */
    public void executeRPCAction(RPCAction rpcAction) {
        // When not connected the action is dropped silently: it gets no id, is not stored, and no
        // reply will ever be posted for it.
        if (isConnected()) {
            try {
                // incrementAndGet makes ids start at 1 and stay unique across threads for this
                // manager.
                rpcAction.setId(messageId.incrementAndGet());

                String json = getGson().toJson(rpcAction);
                JSONObject jsonObject = new JSONObject(json);

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);

                // Stored before emit so a reply arriving quickly on the socket thread can still
                // find the action by id.
                rpcActions.put(rpcAction.getId(), rpcAction);

                // The serialized action is sent as a one-element array, which becomes the single
                // argument of the rpc event.
                socketIOClient.emit(RPC, jsonArray);

                // Set after emit, so the time logged on reply includes only the wait after the
                // request was handed to the client.
                rpcAction.setRequestStartTime(System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles rpc replies. Only the first argument is read, and it must be a JSON object with an
     * integer id.
     */
    EventCallback rpcEventCallback = new EventCallback() {
        @Override
        public void onEvent(final JSONArray arguments, Acknowledge ack) {
            try {
                // An empty argument array throws here, and the exception is swallowed by the catch
                // below.
                JSONObject data = arguments.getJSONObject(0);

                if (data.has("id")) {
                    int id = data.getInt(("id"));

                    // Replies whose id is not pending, such as a duplicate or one arriving after
                    // removal, are ignored.
                    if (rpcActions.containsKey(id)) {
                        RPCAction action = rpcActions.get(id);

                        RPCResponse response = parseResponseData(data.toString(), action);
                        debug.logD("ServerTime", getRequestProcessingTime(action) + "\n");

                        action.setResponse(response);

                        rpcBus.post(action);

                        // Removed only after posting, so a second reply with the same id during
                        // posting would be handled again.
                        rpcActions.remove(id);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles msg events. Every argument in the array is treated as a separate message object
     * carrying a string type.
     */
    EventCallback msgEventCallback = new EventCallback() {
        @Override
        public void onEvent(final JSONArray arguments, Acknowledge ack) {
            try {
                // An exception in any element, such as a missing type, aborts the rest of the
                // batch because the catch wraps the whole loop.
                for (int s = 0; s < arguments.length(); s++) {
                    JSONObject data = arguments.getJSONObject(s);
                    String typeStr = data.getString("type");
                    // Unknown type strings produce null here and the element is skipped.
                    ServerMessageType type = ServerMessageType.getValueFor(typeStr);

                    if (type != null) {
                        ServerMessage serverMessage = null;

                        switch (type) {
                            case WINK:
                                serverMessage = getGson().fromJson(data.toString(), WinkMessage.class);
                                break;
                            case VIEW:
                                serverMessage = getGson().fromJson(data.toString(), ViewMessage.class);
                                break;
                            case MAIL:
                                // Mail notices without an id are dropped, leaving serverMessage
                                // null.
                                if (data.has("id"))
                                    serverMessage = getGson().fromJson(data.toString(), MailMessagePhoenix.class);
                                break;
                            case ASK_FOR_PHOTO:
                                serverMessage = getGson().fromJson(data.toString(), AskForPhotoMessage.class);
                                break;
                            case ASK_FOR_PHOTO_UPLOADED:
                                serverMessage = getGson().fromJson(data.toString(), AskForPhotoMessage.class);
                                break;
                            case COUNTERS:
                                serverMessage = getGson().fromJson(data.toString(), CountersMessage.class);
                                break;
                            case VIDEO_PROCESSED:
                                serverMessage = getGson().fromJson(data.toString(), VideoProcessed.class);
                                break;
                            case VIDEO_APPROVED:
                                serverMessage = getGson().fromJson(data.toString(), VideoApproved.class);
                                break;
                            case VIDEO_SEND_APPROVED:
                                serverMessage = getGson().fromJson(data.toString(), VideoSendApproved.class);
                                break;
                            case VIDEO_DECLINED:
                                serverMessage = getGson().fromJson(data.toString(), VideoDeclined.class);
                                break;
                            case VIDEO_SEND_DECLINED:
                                serverMessage = getGson().fromJson(data.toString(), VideoSendDeclined.class);
                                break;
                            case PHOTO_SEND_DECLINED:
                                serverMessage = getGson().fromJson(data.toString(), PhotoSendDeclined.class);
                                break;
                            case MESSAGES_READ:
                                serverMessage = getGson().fromJson(data.toString(), ReadMessages.class);
                                break;
                            default:
                                break;
                        }
                        // Types with no case, or a mail without id, reach here as null and are not
                        // posted.
                        if (serverMessage != null) {
                            messageBus.post(serverMessage);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles rooms events, which carry two strings: the event kind and that event's JSON body.
     */
    EventCallback roomsEventCallback = new EventCallback() {
        @Override
        public void onEvent(final JSONArray arguments, Acknowledge ack) {
            try {
                // Both positions are required; getString throws if either is missing.
                String roomMessageTypeStr = arguments.getString(0);
                String roomMessageStr = arguments.getString(1);

                // The kind is upper-cased before lookup, so "join" maps to JOIN. A name not in
                // RoomMessageType throws IllegalArgumentException, which the catch absorbs.
                RoomMessageType messageType = RoomMessageType.valueOf(roomMessageTypeStr.toUpperCase());

                BaseRoomMessage roomMessage = null;

                switch (messageType) {
                    case MESSAGE:
                        roomMessage = getGson().fromJson(roomMessageStr, ChatRoomMessage.class);
                        break;
                    case JOIN:
                        roomMessage = getGson().fromJson(roomMessageStr, UserJoinedRoomMessage.class);
                        break;
                    case LEAVE:
                        roomMessage = getGson().fromJson(roomMessageStr, UserLeftRoomMessage.class);
                        break;
                    case REPLACE:
                        roomMessage = getGson().fromJson(roomMessageStr, CloseRoomMessage.class);
                        break;
                    default:
                        break;
                }

                if (roomMessage != null) {
                    roomMessagesBus.post(roomMessage);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The payload of the auth event is ignored. Only its arrival is signalled.
     */
    EventCallback authEventCallback = new EventCallback() {
        @Override
        public void onEvent(final JSONArray jsonArray, Acknowledge ack) {
            try {

                // Listeners learn the socket is ready from this auth event, not from the transport
                // connect in connectSocket.
                apiBus.post(new SocketConnectedMessage());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Does nothing unless a connected client exists. A client that is set but already disconnected
     * stays referenced.
     */
    public void destroy() {
        if (isConnected()) {
            // Pending entries in rpcActions are kept, so actions sent before teardown never
            // receive a reply post.
            socketIOClient.removeListener(RPC, rpcEventCallback);
            socketIOClient.removeListener(MSG, msgEventCallback);
            socketIOClient.removeListener(ROOMS, roomsEventCallback);

            socketIOClient.on(AUTH, authEventCallback);

            socketIOClient.disconnect();
            // Clearing the field makes isConnected false, and executeRPCAction drops requests
            // until the next successful connect.
            socketIOClient = null;
        }
    }

    /**
     * True only when a client exists and the library reports it connected.
     */
    public boolean isConnected() {
        return socketIOClient != null && socketIOClient.isConnected();
    }

    /**
     * Parse the server response.
     *
     * @param dataStr the data string
     * @param action  the action
     * @return the parsed response
     */
    protected RPCResponse parseResponseData(String dataStr, RPCAction action) {
        // Picks the response class from the action's generic superclass. For LoginAction extends
        // RPCAction<LoginResponse> the loop stops at once with type LoginResponse, and the reply
        // JSON is parsed into that class.
        RPCResponse response = null;

        Class actionClass = action.getClass();

        // Walk up the hierarchy to find the response type argument of RPCAction / SendMailBaseAction
        Type type = null;
        boolean searching = true;
        // The loop climbs one superclass per pass until a type is found or Object is reached.
        while (searching && !Object.class.equals(actionClass) && actionClass != null) {
            // A class whose direct superclass is not generic ends the search with a plain
            // RPCResponse. For example, Foo extends BarAction, where BarAction is not generic,
            // returns here before BarAction is examined.
            if ((actionClass != null) && !(actionClass.getGenericSuperclass() instanceof ParameterizedType)) {
                return new RPCResponse();
            }
            if (actionClass == null) {
                break;
            }
            // The first type argument is taken only when the direct superclass is RPCAction or
            // SendMailBaseAction. For Foo extends Middle<X>, type stays null and the next pass
            // examines Middle.
            type = ((ParameterizedType) actionClass.getGenericSuperclass()).getActualTypeArguments().length <= 0
                    || (!actionClass.getSuperclass().equals(RPCAction.class) && !actionClass.getSuperclass().equals(SendMailBaseAction.class))
                    ? null : ((ParameterizedType) actionClass.getGenericSuperclass()).getActualTypeArguments()[0];
            if (type != null) {
                searching = false;
            }

            // Step up one level; Object or null ends the while condition.
            actionClass = actionClass.getSuperclass();
        }

        try {
            // Parse errors are only printed, leaving response null.
            response = getGson().fromJson(dataStr, type);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        // Callers always get a non-null response, even after a parse failure.
        if (response == null) {
            response = new RPCResponse();
        }

        return response;
    }

    /**
     * Formats elapsed time as "[ method ] : 42ms", measured from the start time set in
     * executeRPCAction.
     */
    final String getRequestProcessingTime(RPCAction action) {
        long requestStartTime = action.getRequestStartTime();
        return "[ " + action.getMethod() + " ] : " + (System.currentTimeMillis() - requestStartTime) + "ms";
    }

    /**
     * Register for RPC-Action's
     *
     * @param listener  the listener
     * @param rpcAction RPCAction-class for the callback
     * @param more      more action to listen
     */
    public void registerRPCAction(Object listener, Class<? extends RPCAction> rpcAction, Class<? extends RPCAction>... more) {
        // The class arguments are not read. The listener is registered on rpcBus, and EventBus
        // delivers according to the listener's own subscriber methods.
        if (this.rpcBus != null) {
            this.rpcBus.register(listener);
        }
    }

    /**
     * Register for all RPC-Actions
     *
     * @param listener the listener
     */
    public void registerRPCActions(Object listener) {
        // Same registration as registerRPCAction, without class arguments.
        if (this.rpcBus != null) {
            this.rpcBus.register(listener);
        }
    }

    /**
     * Unregister for RPC-Actions
     *
     * @param listener          the listener
     * @param serverActionTypes the action classes, or null for all
     */
    public void unregisterRPCActions(Object listener, Class<? extends RPCAction>[] serverActionTypes) {
        // Both branches unregister the listener from rpcBus as a whole.
        if (this.rpcBus != null) {
            if (serverActionTypes != null) {
                this.rpcBus.unregister(listener);
            } else {
                this.rpcBus.unregister(listener);
            }
        }
    }

    /**
     * Register for Server-Messages
     *
     * @param listener      the listener
     * @param serverMessage ServerMessage-class for the callback
     * @param more          more messages to listen
     */
    public void registerServerMessage(Object listener, Class<? extends ServerMessage> serverMessage, Class<? extends ServerMessage>... more) {
        // As with RPC registration, only the listener object reaches messageBus; the class
        // arguments are not read.
        if (this.messageBus != null) {
            this.messageBus.register(listener);
        }
    }

    /**
     * Register for all Server-Messages
     *
     * @param listener the listener
     */
    public void registerServerMessages(Object listener) {
        if (this.messageBus != null) {
            this.messageBus.register(listener);
        }
    }

    /**
     * Unregisters the listener from the given Server-Messages, or from all of them if none are given
     *
     * @param listener          the listener
     * @param serverActionTypes the message classes, or null for all
     */
    public void registerServerMessages(Object listener, Class<? extends ServerMessage>[] serverActionTypes) {
        // Despite its name, this overload removes the listener from messageBus in both branches.
        if (this.messageBus != null) {
            if (serverActionTypes != null) {
                this.messageBus.unregister(listener);
            } else {
                this.messageBus.unregister(listener);
            }
        }
    }

    /**
     * Unregister for Server-Messages
     *
     * @param listener          the listener
     * @param serverActionTypes the message classes, or null for all
     */
    public void unregisterServerMessages(Object listener, Class<? extends ServerMessage>[] serverActionTypes) {
        if (this.messageBus != null) {
            if (serverActionTypes != null) {
                this.messageBus.unregister(listener);
            } else {
                this.messageBus.unregister(listener);
            }
        }
    }

    /**
     * Register Room messages
     *
     * @param listener        the listener
     * @param roomMessage     BaseRoomMessage-Class for the callback
     * @param roomMessageType more room message classes to subscribe
     */
    public void registerRoomMessage(Object listener, Class<? extends BaseRoomMessage> roomMessage, Class<? extends BaseRoomMessage>... roomMessageType) {
        // The class arguments are not read; the listener is registered on roomMessagesBus.
        if (this.roomMessagesBus != null) {
            this.roomMessagesBus.register(listener);
        }
    }

    /**
     * Register for all Room messages
     *
     * @param listener the listener
     */
    public void registerRoomMessages(Object listener) {
        if (this.roomMessagesBus != null) {
            this.roomMessagesBus.register(listener);
        }
    }

    /**
     * Unregister for all Room messages.
     *
     * @param listener the listener
     */
    public void unregisterRoomMessages(Object listener) {
        if (this.roomMessagesBus != null) {
            this.roomMessagesBus.unregister(listener);
        }
    }

    /**
     * The getters below expose the per-instance buses so callers can post or subscribe directly.
     */
    public EventBus getRpcBus() {
        return rpcBus;
    }

    public EventBus getRoomMessagesBus() {
        return roomMessagesBus;
    }

    public EventBus getMessagesBus() {
        return messageBus;
    }

    /**
     * Collects constructor inputs; create refuses to build unless all of them are provided.
     */
    public static final class Builder {
        String serverUrl;
        int socketPort;
        /**
         * Tracks whether the port was set explicitly, because the int field defaults to 0 and 0
         * alone cannot tell unset from set.
         */
        boolean isSocketPortSet;
        OkHttpClient okHttpClient;
        EventBus apiBus;
        Debug debug;

        public Builder setSocketPort(int socketPort) {
            this.socketPort = socketPort;
            this.isSocketPortSet = true;
            return this;
        }

        public Builder setApiBus(EventBus apiBus) {
            this.apiBus = apiBus;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setDebug(Debug debug) {
            this.debug = debug;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public SocketManager create(){
            // An empty or null server URL is rejected along with any missing object; a port set to
            // 0 is accepted.
            if(debug == null
                    || apiBus == null
                    || okHttpClient == null
                    || TextUtils.isEmpty(serverUrl)
                    || !isSocketPortSet){
                throw new IllegalArgumentException("All fields in Builder are mandatory");
            }
            return new SocketManager(this);
        }

    }
}

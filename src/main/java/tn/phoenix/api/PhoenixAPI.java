package tn.phoenix.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galbeto.sdk.StringIds;

import de.greenrobot.event.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import tn.network.core.models.data.AuthData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.FileParamValue;
import tn.network.core.okhttp.InputStreamRequestBody;
import tn.network.core.okhttp.MultipleParamsValue;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.util.Debug;
import tn.phoenix.api.actions.AuthAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.utilityEvents.BusEventFailedGetResponseFromAction;

/**
 * Client of the dating service: sends {@link ServerAction}s over HTTP and posts each finished action
 * on the server-actions bus; keeps the session and the socket ({@link SocketManager}) that goes with it.
 */
public class PhoenixAPI {

    private static final String AUTHORIZATION = "Authorization";
    private static final String COOKIE = "Cookie";
    private static final String IP_COOKIE = "ip_address";

    protected final Context context;

    private final String serverUrl;
    private final Debug debug;
    private final OkHttpClient okHttpClient;
    private final EventBus serverActionsBus;
    private final EventBus apiBus;
    private final SocketManager socketManager;
    private final StorageManager storageManager;
    private final ExecutorService executor;
    private final Handler handler;

    private ServerSession session;
    private String ipCookie;

    PhoenixAPI(Builder builder) {
        this.context = builder.context;
        this.serverUrl = builder.serverUrl;
        this.debug = new Debug(builder.debug);
        this.okHttpClient = builder.okHttpClient != null ? builder.okHttpClient : new OkHttpClient();
        this.serverActionsBus = new EventBus();
        this.apiBus = new EventBus();
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
        this.storageManager = new StorageManager(context);

        this.session = storageManager.getSession();
        if (this.session == null) {
            this.session = new ServerSession(context);
        }

        HttpUrl url = HttpUrl.parse(serverUrl);
        this.socketManager = new SocketManager.Builder()
                .setServerUrl(url.scheme() + "://" + url.host())
                .setSocketPort(builder.socketPort > 0 ? builder.socketPort : url.port())
                .setOkHttpClient(okHttpClient)
                .setApiBus(apiBus)
                .setDebug(debug)
                .create();
    }

    public void executeAction(ServerAction<? extends ServerResponse> serverAction) {
        executeAction(serverAction, new ActionResponseHandler(serverAction));
    }

    protected void executeAction(ServerAction<? extends ServerResponse> serverAction, Callback serverResponseHandler) {
        Map<String, ParamValue<?>> params = new LinkedHashMap<>();
        serverAction.onRequestCreate(params, session);

        String url = serverAction.isUrlWithDomain() ? serverAction.getUrl() : serverUrl + serverAction.getUrl();
        Request.Builder requestBuilder = new Request.Builder();

        if (serverAction.getType() == ServerAction.RequestType.GET) {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, ParamValue<?>> param : params.entrySet()) {
                if (param.getValue() instanceof MultipleParamsValue) {
                    for (Object value : ((MultipleParamsValue<?>) param.getValue()).get()) {
                        urlBuilder.addQueryParameter(param.getKey() + "[]", String.valueOf(value));
                    }
                } else {
                    urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue().get()));
                }
            }
            requestBuilder.url(urlBuilder.build()).get();
        } else {
            boolean hasFiles = false;
            for (ParamValue<?> value : params.values()) {
                hasFiles |= value instanceof FileParamValue;
            }
            if (hasFiles) {
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, ParamValue<?>> param : params.entrySet()) {
                    if (param.getValue() instanceof FileParamValue) {
                        FileParamValue file = (FileParamValue) param.getValue();
                        bodyBuilder.addFormDataPart(param.getKey(), file.getFileName(),
                                InputStreamRequestBody.create(file.get(), file.getContentType()));
                    } else if (param.getValue() instanceof MultipleParamsValue) {
                        for (Object value : ((MultipleParamsValue<?>) param.getValue()).get()) {
                            bodyBuilder.addFormDataPart(param.getKey() + "[]", String.valueOf(value));
                        }
                    } else {
                        bodyBuilder.addFormDataPart(param.getKey(), String.valueOf(param.getValue().get()));
                    }
                }
                requestBuilder.url(url).post(bodyBuilder.build());
            } else {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, ParamValue<?>> param : params.entrySet()) {
                    if (param.getValue() instanceof MultipleParamsValue) {
                        for (Object value : ((MultipleParamsValue<?>) param.getValue()).get()) {
                            bodyBuilder.add(param.getKey() + "[]", String.valueOf(value));
                        }
                    } else {
                        bodyBuilder.add(param.getKey(), String.valueOf(param.getValue().get()));
                    }
                }
                requestBuilder.url(url).post(bodyBuilder.build());
            }
        }

        if (session.isAlive() && !serverAction.isUrlWithDomain()) {
            requestBuilder.header(AUTHORIZATION, session.getTokenType() + " " + session.getAccessToken());
        }

        if (ipCookie != null && !serverAction.isUrlWithDomain()) {
            requestBuilder.header(COOKIE, IP_COOKIE + "=" + ipCookie);
        }

        debug.logD("request " + serverAction.getType() + " " + url + " " + params.keySet());
        serverAction.setRequestStartTime(System.currentTimeMillis());
        okHttpClient.newCall(requestBuilder.build()).enqueue(serverResponseHandler);
    }

    /**
     * Connects the socket with the current session, if it is alive
     */
    public void connectSocket() {
        socketManager.connectSocket(session);
    }

    public synchronized void clearSession() {
        socketManager.destroy();
        session.clear();
        storageManager.clear();
    }

    /**
     * Makes the server see requests as coming from the given ip address (testing)
     */
    public void setIpCookie(String ip) {
        this.ipCookie = ip;
    }

    public ServerSession getSession() {
        return session;
    }

    public SocketManager getSocketManager() {
        return socketManager;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Bus of the finished {@link ServerAction}s
     */
    public EventBus getServerActionsBus() {
        return serverActionsBus;
    }

    /**
     * Bus of the api messages: socket connected / disconnected, responses that could not be parsed
     */
    public EventBus getApiBus() {
        return apiBus;
    }

    class ActionResponseHandler extends ServerResponseHandler {

        ActionResponseHandler(ServerAction serverAction) {
            super(serverAction, PhoenixAPI.this.debug, PhoenixAPI.this.executor, PhoenixAPI.this.handler);
        }

        @Override
        public void checkResponse(ServerAction serverAction, ServerResponse serverResponse, String responseString) {
            if (serverResponse.isParseFailed()) {
                BusEventFailedGetResponseFromAction event = new BusEventFailedGetResponseFromAction();
                event.setActionName(serverAction.getClass().getSimpleName());
                event.setLogForRequest(serverAction.getUrl());
                event.setResponse(responseString);
                event.setParseFailed(true);
                apiBus.post(event);
            }
            if (serverAction instanceof AuthAction && serverAction.isSuccess() && serverResponse.getData() != null) {
                session.setAuthData((AuthData) serverResponse.getData());
                storageManager.storeSession(session);
                connectSocket();
            }
            serverActionsBus.post(serverAction);
        }

        @Override
        public void onFailure(Throwable throwable, ServerAction serverAction) {
            serverAction.setException(throwable);
            serverActionsBus.post(serverAction);
        }
    }

    public static class Builder {
        final Context context;
        String serverUrl;
        int socketPort;
        boolean debug;
        OkHttpClient okHttpClient;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
            this.serverUrl = context.getString(StringIds.server_url);
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        /**
         * Port of the socket.io server; the port of the server url if not set
         */
        public Builder setSocketPort(int socketPort) {
            this.socketPort = socketPort;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public PhoenixAPI create() {
            return new PhoenixAPI(this);
        }
    }
}

/*
 * Loads the user's recent media from the Instagram API and uploads chosen photos to the own
 * profile. startLoading picks a path from the stored tokens: with no auth code it opens the
 * authorization dialog, whose code arrives in onAuthCodeReceived; with a code it runs a worker
 * step that exchanges the code for an access token and then fetches media. Both tokens live in
 * fields and in app preferences, are updated together by the store methods and are wiped on a chat
 * sync event. Progress is shown through bus events, and results or failures always end in an
 * InstagramMediaEvent, with an empty list on failure.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.FavoriteEvent;
import com.galbeto.sdk.events.InstagramMediaEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.instagram.InstagramMedia;
import com.galbeto.sdk.ui.dialog.InstagramAuthDialog;
import com.galbeto.sdk.ui.dialog.InstagramAuthListener;
import com.galbeto.sdk.util.Logger;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.actions.UploadPhotosByUrlsAction;

public class InstagramManager implements InstagramAuthListener {
    /**
     * One instance per process, created lazily by getInstance.
     */
    private static InstagramManager instance;
    private final OkHttpClient httpClient;
    private InstagramWorkerThread worker;
    private String authCode;
    private String accessToken;
    private String clientId;
    private String clientSecret;
    private InstagramAuthDialog authDialog;
    private String tokenUrl;
    private String authorizeUrl;
    /**
     * Set on the first failed load so the auth dialog is retried only once; nothing here resets
     * it, so later failures deliver an empty list.
     */
    private boolean triedReauth;
    private AppPreferences tokenStore;
    private DatingApplication app;


    /**
     * Only the first call uses its context; later calls return the same instance regardless of the
     * argument.
     */
    public static InstagramManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstagramManager(context);
        }
        return instance;
    }

    private InstagramManager(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        // Subscribes only to photo upload results, which arrive in
        // onServerAction(UploadPhotosByUrlsAction).
        app.getNetworkManager().register(this, UploadPhotosByUrlsAction.class);
        tokenStore = app.getPreferences();
        app.getEventBus().register(this);
        // Tokens saved by an earlier session are reloaded, so startLoading can skip authorization
        // when both are present.
        authCode = tokenStore.getInstagramAuthToken();
        accessToken = tokenStore.getInstagramAccessToken();
        clientId = app.getString(StringIds.instagramClientId);
        clientSecret = app.getString(StringIds.instagramSecret);
        tokenUrl =
                "https://api.instagram.com/oauth/access_token?client_id=" + clientId + "&client_secret=" + clientSecret +
                        "&redirect_uri=instagram://connect&grant_type=authorization_code";
        // The redirect URI here must match the one sent in the token exchange, as the OAuth code
        // flow requires.
        authorizeUrl =
                "https://api.instagram.com/oauth/authorize/?client_id=" + clientId +
                        "&redirect_uri=instagram://connect&response_type=code&display=touch&scope=likes+comments+relationships";
        Dispatcher dispatcher = new Dispatcher(Executors.newFixedThreadPool(1));
        final long timeoutMillis = 40000;
        // Derived from the shared HTTP client but with a 40 s read timeout, its own dispatcher on
        // a one-thread pool and no response cache.
        OkHttpClient.Builder clientBuilder = app.getNetworkManager().getHttpClient().newBuilder()
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS).dispatcher(dispatcher).cache((okhttp3.Cache) null);
        httpClient = clientBuilder.build();
    }

    /**
     * Shows a UI-blocking progress indicator before any branch; it is hidden later by
     * notifyMediaLoaded or the upload callback.
     */
    public void startLoading() {
        BusEventChangeProgressVisibility e = BusEventChangeProgressVisibility.showProgressDisabledUi(
                InstagramManager.class.getSimpleName());
        app.getEventBus().post(e);
        if (TextUtils.isEmpty(authCode)) {
            showAuthDialog();
        } else if (TextUtils.isEmpty(accessToken)) {
            runWorker(WorkerSteps.GET_WITH_AUTH_TOKEN);
        } else {
            runWorker(WorkerSteps.GET_WITH_ACCESS_TOKEN);
        }
    }

    private void notifyMediaLoaded(List<InstagramMedia> media) {
        app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(InstagramManager.class.getSimpleName()));
        InstagramMediaEvent event = new InstagramMediaEvent(media);
        app.getEventBus().post(event);
    }

    /**
     * First failure: clears both tokens and asks the user to authorize again; any failure after
     * that reports an empty media list so the progress is hidden.
     */
    private void onLoadFailed() {
        if (!triedReauth) {
            triedReauth = true;
            clearToken();
            showAuthDialog();
        } else {
            notifyMediaLoaded(Collections.<InstagramMedia>emptyList());
        }
    }

    /**
     * A new dialog is built each time; this manager receives its code or error through the
     * InstagramAuthListener callbacks.
     */
    private void showAuthDialog() {
        authDialog = new InstagramAuthDialog();
        authDialog.setAuthorizeUrl(authorizeUrl);
        authDialog.setRedirectUri("instagram://connect");
        authDialog.setListener(this);
        app.getDialogHelper().showDialogFragment(authDialog, null);
    }

    /**
     * Each call replaces the worker reference with a fresh thread started at the given step.
     */
    private void runWorker(WorkerSteps steps) {
        worker = new InstagramWorkerThread(this);
        worker.startStep(steps);
    }

    @Override
    public void onAuthCodeReceived(String authCode) {
        storeAuthCode(authCode);
        runWorker(WorkerSteps.GET_WITH_AUTH_TOKEN);
    }

    /**
     * The exchange runs first and resets the access token, so media is fetched only when the
     * exchange actually stored a new token.
     */
    final void onAuthorized() {
        exchangeCodeForToken();
        fetchMediaIfAuthorized();
    }

    final void fetchMediaIfAuthorized() {
        if (!TextUtils.isEmpty(accessToken)) {
            fetchRecentMedia();
        }
    }

    private void storeAuthCode(String authCode) {
        this.authCode = authCode;
        // Also persisted, so passing null removes the stored code.
        tokenStore.setInstagramAuthToken(authCode);
    }

    @Override
    public void onAuthFailed(String error) {
        Logger.d(InstagramManager.class.getSimpleName(), error);
        app.getDialogHelper().showErrorMessage("Can't authorize to instagram. Please try again later.");
        notifyMediaLoaded(Collections.<InstagramMedia>emptyList());
    }

    private void exchangeCodeForToken() {
        // Cleared up front so a failed exchange leaves no old token behind for
        // fetchMediaIfAuthorized.
        accessToken = null;
        Map<String, ParamValue<?>> args = new Hashtable<>();
        args.put("client_id", new SingleParamValue<>(clientId));
        args.put("client_secret", new SingleParamValue<>(clientSecret));
        args.put("grant_type", new SingleParamValue<>("authorization_code"));
        args.put("redirect_uri", new SingleParamValue<>("instagram://connect"));
        args.put("code", new SingleParamValue<>(authCode));

        // Sent as a form POST; a null or empty response means sendRequest already handled the
        // failure, so nothing more is done here.
        String response = sendRequest("https://api.instagram.com/oauth/access_token", args, true);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("access_token")) {
                    storeAccessToken(json.getString("access_token"));
                } else {
                    // A reply without "access_token" counts as a rejected code: both tokens are
                    // dropped before the retry logic runs.
                    clearToken();
                    onLoadFailed();
                }
            } catch (JSONException e) {
                Logger.logException(e);
                onLoadFailed();
            }
        }
    }

    private void clearToken() {
        storeAccessToken(null);
        storeAuthCode(null);
    }

    public void storeAccessToken(String accessToken) {
        this.accessToken = accessToken;
        tokenStore.setInstagramAccessToken(accessToken);
    }

    /**
     * Uses the current access token as a query parameter on a GET request.
     */
    private void fetchRecentMedia() {
        Map<String, ParamValue<?>> args = new Hashtable<>();
        args.put("access_token", new SingleParamValue<>(accessToken));

        String response = sendRequest("https://api.instagram.com/v1/users/self/media/recent/", args, false);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // The reply counts as success when it has no "code" field or the code is 200; for
                // example a reply with code 400 goes to onLoadFailed.
                if (!json.has("code") || json.getInt("code") == 200) {
                    // Supplies the generic list type Gson needs to build a List of InstagramMedia
                    // from the "data" array.
                    Type responseType = new InstagramMediaListType(this).getType();
                    // A reply without a "data" array throws JSONException and is handled as a
                    // failed load.
                    JSONArray array = json.getJSONArray("data");
                    List<InstagramMedia> responseObject = new ArrayList<>();
                    if (array != null) {
                        Gson gson = new Gson();
                        responseObject.addAll((List<InstagramMedia>) (gson.fromJson(array.toString(), responseType)));
                    }
                    notifyMediaLoaded(responseObject);
                } else {
                    onLoadFailed();
                }
            } catch (JSONException e) {
                Logger.logException(e);
                onLoadFailed();
            }
        }
    }

    /**
     * Builds either a form-encoded POST body or GET query parameters from args, then runs the call
     * synchronously; execute() blocks the calling thread until the reply arrives.
     */
    private String sendRequest(String url, Map<String, ParamValue<?>> args, boolean post) {
        Request.Builder request = new Request.Builder();

        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        if (post) {
            okhttp3.FormBody.Builder bodyBuilder = new okhttp3.FormBody.Builder();
            for (Map.Entry<String, ParamValue<?>> arg : args.entrySet()) {
                // Appending to an empty string turns each value into text, null included.
                bodyBuilder.add(arg.getKey(), arg.getValue().get() + "");
            }
            request.post(bodyBuilder.build());
        } else {
            for (Map.Entry<String, ParamValue<?>> arg : args.entrySet()) {
                httpBuilder.addQueryParameter(arg.getKey(), arg.getValue().get().toString());
            }
            request.get();
        }
        request.url(httpBuilder.build());

        String response = null;

        try {
            Response aResponse = httpClient.newCall(request.build()).execute();
            response = aResponse.body().string();
            // The body is closed after reading so the connection can be released.
            aResponse.body().close();
        } catch (Exception e) {
            Logger.logException(e);
            onLoadFailed();
        }

        return response;
    }

    /**
     * Called by the event bus; wipes both tokens, so the next startLoading opens the authorization
     * dialog.
     */
    public void onEvent(ChatSyncEvent e) {
        clearToken();
    }

    /**
     * Shows progress, then asks the server to fetch each photo from its standard-size URL; the
     * outcome arrives in onServerAction.
     */
    public void uploadMedia(List<InstagramMedia> media) {
        BusEventChangeProgressVisibility e =
                BusEventChangeProgressVisibility.showProgressDisabledUi(InstagramManager.class.getSimpleName());
        app.getEventBus().post(e);
        List<String> urls = new ArrayList<>();
        for (InstagramMedia m : media) {
            urls.add(m.getStandartPhotoUrl());
        }
        // The second argument labels where the upload came from.
        app.getNetworkManager().uploadPhotosByUrls(urls, "OwnProfile.Instagram");
    }

    /**
     * Callback for UploadPhotosByUrlsAction
     */
    public void onServerAction(UploadPhotosByUrlsAction action) {
        // Progress is hidden before branching so it disappears on success and on failure alike.
        app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(InstagramManager.class.getSimpleName()));

        if (action.isSuccess()) {
            app.getAnalytics().trackEvent(GATracking.Category.SELF_PROFILE, GATracking.Action.UPLOAD, GATracking.Label.PHOTO);
            FavoriteEvent event = new FavoriteEvent();
            // A success posts a FavoriteEvent after the analytics hit.
            app.getEventBus().post(event);
        } else {
            String msg = app.getString(StringIds.self_profile_photo_upload_failed);
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Worker entry points: GET_WITH_AUTH_TOKEN when only the auth code is known,
     * GET_WITH_ACCESS_TOKEN when an access token is already stored.
     */
    enum WorkerSteps {
        GET_WITH_AUTH_TOKEN, GET_WITH_ACCESS_TOKEN
    }
}

package com.galbeto.sdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import com.facebook.AccessToken;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.service.ActivityService;
import com.galbeto.sdk.settings.ServerSettings;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.GiftEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.model.FacebookPhoto;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.remarketing.BannerListener;
import com.galbeto.sdk.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.notification.NotificationSubscriptionsData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.messages.ApiMessage;
import tn.network.core.models.messages.ServerMessage;
import tn.network.core.models.rpc.BaseRoomMessage;
import tn.network.core.rpc.RPCAction;
import tn.phoenix.api.PhoenixAPI;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.AddFavouriteAction;
import tn.phoenix.api.actions.AddUserLikeAction;
import tn.phoenix.api.actions.AuthAction;
import tn.phoenix.api.actions.AutoLoginAction;
import tn.phoenix.api.actions.BaseTrackInstallAction;
import tn.phoenix.api.actions.BillingHistoryAction;
import tn.phoenix.api.actions.BlockUserAction;
import tn.phoenix.api.actions.BlockedListAction;
import tn.phoenix.api.actions.ChangePrimaryPhotoAction;
import tn.phoenix.api.actions.ChatHistoryAction;
import tn.phoenix.api.actions.DeactivateAccount;
import tn.phoenix.api.actions.FacebookPhotoStatusUploadAction;
import tn.phoenix.api.actions.FacebookPhotoUploadAction;
import tn.phoenix.api.actions.FavoritesActivityAction;
import tn.phoenix.api.actions.FunnelAction;
import tn.phoenix.api.actions.GeoExampleLocationAction;
import tn.phoenix.api.actions.GetStickersAction;
import tn.phoenix.api.actions.LikeOrNotGalleryAction;
import tn.phoenix.api.actions.MatchesAction;
import tn.phoenix.api.actions.PasswordReminderAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.ProfileDictionariesAction;
import tn.phoenix.api.actions.PushRegisterAction;
import tn.phoenix.api.actions.RegistrationAction;
import tn.phoenix.api.actions.RemarketingBannerAction;
import tn.phoenix.api.actions.RemoveFavouriteAction;
import tn.phoenix.api.actions.RemovePhotoAction;
import tn.phoenix.api.actions.RemoveVideoAction;
import tn.phoenix.api.actions.RequestRmBannerAction;
import tn.phoenix.api.actions.ChangeSafeModeAction;
import tn.network.core.models.data.SafeMode;
import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.SendWinkAction;
import tn.phoenix.api.actions.SendFlirtcastAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.SetLocationAction;
import tn.phoenix.api.actions.SkipUserAction;
import tn.phoenix.api.actions.TrackInstallAction;
import tn.phoenix.api.actions.TrackInstallActionWithoutReferrer;
import tn.phoenix.api.actions.TrackPaymentVisitAction;
import tn.phoenix.api.actions.TrackProfileViewAction;
import tn.phoenix.api.actions.TrackPushClickAction;
import tn.phoenix.api.actions.TrackPushDeliveryAction;
import tn.phoenix.api.actions.UnblockUserAction;
import tn.phoenix.api.actions.UpdateNotificationSubscriptionsAction;
import tn.phoenix.api.actions.NotificationSubscriptionsAction;
import tn.phoenix.api.actions.UpdatePasswordAction;
import tn.phoenix.api.actions.UpdateProfileAction;
import tn.phoenix.api.actions.UploadPhotoAction;
import tn.phoenix.api.actions.UploadPhotoToSendAction;
import tn.phoenix.api.actions.UploadPhotosByUrlsAction;
import tn.phoenix.api.actions.UploadVideoAction;
import tn.phoenix.api.actions.UploadVideoToSendAction;
import tn.phoenix.api.actions.VersionCheckAction;
import tn.phoenix.api.actions.WhoLikedMeAction;
import tn.phoenix.api.actions.askfor.AskForPhotoAction;
import tn.phoenix.api.actions.inappbilling.SendPurchaseOrderAction;
import tn.phoenix.api.actions.payapi.ContactInfoAction;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;
import tn.phoenix.api.actions.payapi.StocksAction;
import tn.phoenix.api.actions.reportUser.GetReportUserReasonsAction;
import tn.phoenix.api.actions.reportUser.ReportUserAction;
import tn.phoenix.api.actions.rpc.CtrTrackingAction;
import tn.phoenix.api.actions.rpc.DeleteConversationAction;
import tn.phoenix.api.actions.rpc.SendMailAction;
import tn.phoenix.api.actions.rpc.SendPhotoMessageAction;
import tn.phoenix.api.actions.rpc.SendStickerMessageAction;
import tn.phoenix.api.actions.rpc.SendVideoMessageAction;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.LeaveRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.QuitChatRoomsAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomHistoryAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomVCardRequestAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomsListAction;
import tn.phoenix.api.actions.rpc.chatrooms.SendMessageAction;

/**
 * The app's side of the Phoenix API: builds the server and RPC actions, executes them through
 * {@link PhoenixAPI} and hands the finished actions and the socket messages to the registered
 * listeners, by the class of the action, through their {@code onServerAction}, {@code onRPCAction}
 * and {@code onApiMessage} methods.
 */
public class ServerManager {

    private static final String TAG = "NetworkManager";

    private static final String SERVER_ACTION_METHOD = "onServerAction";
    private static final String BACKGROUND_ACTION_METHOD = "onServerActionBackgroundThread";
    private static final String RPC_ACTION_METHOD = "onRPCAction";
    private static final String API_MESSAGE_METHOD = "onApiMessage";

    protected final DatingApplication app;
    final PhoenixAPI api;
    final AppPreferences userPrefs;
    final boolean gayApp;

    volatile boolean versionChecked;
    volatile boolean versionCheckPending;

    private final Handler handler;
    private final ListenerRegistry serverActionListeners = new ListenerRegistry(SERVER_ACTION_METHOD);
    private final ListenerRegistry backgroundActionListeners = new ListenerRegistry(BACKGROUND_ACTION_METHOD);
    private final ListenerRegistry rpcActionListeners = new ListenerRegistry(RPC_ACTION_METHOD);
    private final ListenerRegistry apiMessageListeners = new ListenerRegistry(API_MESSAGE_METHOD);

    private boolean marketingEnabled = true;
    private boolean paymentZoneLoaded;
    private boolean ownProfileLoaded;
    private boolean justRegistered;
    private boolean firstLaunch;
    private boolean emailRegistration;
    private boolean loginInProgress;
    private int profileViewsCount;

    public ServerManager(DatingApplication app) {
        this.app = app;
        this.userPrefs = app.getPreferences();
        this.gayApp = app.getResources().getBoolean(BoolRes.IsGayApp);

        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        this.handler = new Handler(thread.getLooper());

        this.api = new PhoenixAPI.Builder(app).create();

        api.getServerActionsBus().register(new ServerActionSubscriber());
        api.getApiBus().register(new ApiMessageSubscriber());
        api.getSocketManager().getRpcBus().register(new RpcActionSubscriber());
        api.getSocketManager().getMessagesBus().register(new ServerMessageSubscriber());
        api.getSocketManager().getRoomMessagesBus().register(new RoomMessageSubscriber());

        serverActionListeners.register(this);
    }

    /******************************** session ****************************************/

    public ServerSession getSession() {
        return api.getSession();
    }

    public boolean isLoggedIn() {
        ServerSession session = api.getSession();
        return session != null && session.isAlive();
    }

    public boolean isSessionAlive() {
        return isLoggedIn();
    }

    public boolean isAuthorized() {
        return isLoggedIn();
    }

    public boolean isSessionReady() {
        return isLoggedIn() && ownProfileLoaded;
    }

    public boolean isReady() {
        return isSessionReady();
    }

    public boolean isConnected() {
        return checkNetworkConnected();
    }

    public boolean isRpcAvailable() {
        return api.getSocketManager().isConnected();
    }

    public void connect() {
        if (isLoggedIn()) {
            api.connectSocket();
        }
    }

    public void disconnect() {
        api.getSocketManager().destroy();
    }

    public void stopRequests() {
        handler.removeCallbacksAndMessages(null);
    }

    public void login(LoginData data) {
        loginInProgress = true;
        handler.post(new LoginTask(this, data));
    }

    public void register(RegistrationData data) {
        loginInProgress = true;
        handler.post(new RegistrationTask(this, data));
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public void logout() {
        userPrefs.setLoggedIn(false);
        api.clearSession();
        api.getSocketManager().destroy();
        ownProfileLoaded = false;
        app.getEventBus().post(new ChatSyncEvent());
    }

    public void handlePendingAction() {
        app.performPendingAction();
        userPrefs.setPendingAction(false);
    }

    public int getSessionId() {
        return userPrefs.getMailSessionId();
    }

    public ServerSession getAuthToken() {
        return api.getSession();
    }

    public String getBaseUrl() {
        return ServerSettings.getInstance(app).serverUrl;
    }

    public boolean hasProfile() {
        return app.getUserManager().hasCurrentUser();
    }

    public void addListener(Object listener) {
        registerServerActions(listener);
    }

    public void removeListener(Object listener) {
        unregisterServerActions(listener);
    }

    /**
     * Back to the login screen with the e-mail the password was reminded for
     */
    public void openLogin(String email) {
        userPrefs.saveLogin(email);
        app.getFragmentMediator().showAuthFragment();
    }

    public void onActivityCreated() {
        if (!versionChecked && !versionCheckPending) {
            checkVersion();
        }
    }

    /**
     * A purchase may have been made on the payment page: reload what depends on it
     */
    public void onPaymentPageClosed() {
        onSubscriptionUpdated();
    }

    public void setReferrer(String referrer) {
        userPrefs.setInstallReferrer(referrer);
    }

    public int getProfileViewsCount() {
        return profileViewsCount;
    }

    public void onActivityStarted() {
        if (isLoggedIn() && !isRpcAvailable()) {
            connect();
        }
        // the app in the foreground asks the activity service for new visitors, winks and requests
        app.startService(new Intent(app, ActivityService.class).putExtra("startFromApp", true));
    }

    public void onActivityResumed() {
        if (!versionChecked) {
            checkVersion();
        }
    }

    public void onConnectionRestored() {
        connect();
        refreshCurrentUser();
    }

    public void onSubscriptionUpdated() {
        requestOwnProfile();
        requestPaymentZones();
    }

    public void loginWithFacebook() {
        handler.post(new FacebookRegistrationTask(this));
    }

    public void loginByFacebook() {
        loginWithFacebook();
    }

    public void loginWithGooglePlus() {
        RegistrationAction action = new RegistrationAction(userPrefs.getGoogleAccountEmail(), userPrefs.getGoogleAuthToken());
        action.setTrackingClientId(app.getTrackingManager().getClientId());
        executeAsync(action);
    }

    public void setJustRegistered(boolean justRegistered) {
        this.justRegistered = justRegistered;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public void setEmailRegistration(boolean emailRegistration) {
        this.emailRegistration = emailRegistration;
    }

    /**
     * The registration funnel is done: the session goes on as after a login
     */
    public void onRegistrationFinished() {
        justRegistered = false;
        requestOwnProfile();
    }

    public void submitGender(Gender gender) {
        handler.post(new GenderRegistrationTask(this, gender));
    }

    public void submitBirthday(long time, Gender gender) {
        handler.post(new BirthdayRegistrationTask(this, time, gender));
    }

    public void refreshToken() {
        ServerSession session = api.getSession();
        if (session != null) {
            executeAsync(new AutoLoginAction(session.getRefreshToken()));
        }
    }

    public void refreshSession() {
        if (isLoggedIn()) {
            refreshToken();
        } else {
            handler.post(new RegistrationByIdTask(this));
        }
    }

    public void resumeSession() {
        refreshSession();
    }

    /** After registration: the new account's session is refreshed (its listeners then hear onSessionRefreshed). */
    public void resetSession() {
        refreshSession();
    }

    public void refreshCurrentUser() {
        requestOwnProfile();
    }

    public void checkVersion() {
        if (!versionCheckPending) {
            versionCheckPending = true;
            executeAsync(new VersionCheckAction(app));
        }
    }

    public boolean isAppVersionSupported(VersionCheckAction action) {
        if (!action.isSuccess() || action.getResponse().getData() == null) {
            return true;
        }
        try {
            int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            return versionCode >= action.getResponse().getData().getMinAppVersion();
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /******************************** network state ****************************************/

    public boolean checkNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isSlowNetwork() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    public boolean isMarketingEnabled() {
        return marketingEnabled;
    }

    public void setMarketingEnabled(boolean enabled) {
        marketingEnabled = enabled;
    }

    public boolean isPaymentZoneLoaded() {
        return paymentZoneLoaded;
    }

    public OkHttpClient getHttpClient() {
        return api.getOkHttpClient();
    }

    public Handler getHandler() {
        return handler;
    }

    public void setIpCookie(String ip) {
        api.setIpCookie(ip);
    }

    /******************************** execution ****************************************/

    public void executeAsync(ServerAction action) {
        handler.post(new ServerActionTask(this, action));
    }

    public void sendAction(FunnelAction action) {
        executeAsync(action);
    }

    public void performFunnelAction(FunnelAction action) {
        executeAsync(action);
    }

    private void executeRpc(RPCAction action) {
        api.getSocketManager().executeRPCAction(action);
    }

    /******************************** tracking ****************************************/

    public void onAdIdReceived() {
        if (!userPrefs.isInstallTracked()) {
            trackInstall(userPrefs.getInstallReferrer());
        }
    }

    public void trackInstall(String referrer) {
        BaseTrackInstallAction action = referrer == null
                ? new TrackInstallActionWithoutReferrer(app)
                : new TrackInstallAction(app, referrer);
        executeAsync(action);
    }

    public void trackPushClick(String pushId) {
        ServerSession session = api.getSession();
        String accessToken = session != null ? session.getAccessToken() : null;
        String refreshToken = session != null ? session.getRefreshToken() : null;
        executeAsync(new TrackPushClickAction(pushId, refreshToken, accessToken));
    }

    public void trackPushDelivery(String pushId) {
        ServerSession session = api.getSession();
        String accessToken = session != null ? session.getAccessToken() : null;
        String refreshToken = session != null ? session.getRefreshToken() : null;
        executeAsync(new TrackPushDeliveryAction(pushId, refreshToken, accessToken));
    }

    public void registerPush(String token) {
        executeAsync(new PushRegisterAction(token));
    }

    public void reportPaymentOpen(String via, String profileId) {
        executeAsync(new TrackPaymentVisitAction(via, profileId));
    }

    /******************************** requests ****************************************/

    public void requestOwnProfile() {
        executeAsync(new ProfileAction());
    }

    public void requestProfile(String userId, String origin) {
        ProfileAction action = new ProfileAction(userId);
        action.setTag(origin);
        executeAsync(action);
    }

    public void requestUserProfile(String userId, String origin) {
        requestProfile(userId, origin);
    }

    public void loadProfile(String userId, String origin) {
        requestProfile(userId, origin);
    }

    public void requestProfiles(List<String> userIds, String origin) {
        for (String userId : userIds) {
            requestProfile(userId, origin);
        }
    }

    public void requestUserInfo() {
        requestOwnProfile();
    }

    public void requestPasswordReminder(String email) {
        executeAsync(new PasswordReminderAction(email));
    }

    public void remindPassword(String email) {
        requestPasswordReminder(email);
    }

    public void updatePassword(String oldPassword, String newPassword) {
        executeAsync(new UpdatePasswordAction(oldPassword, newPassword));
    }

    public void changeScreenName(String screenName) {
        FunnelAction action = new FunnelAction();
        action.setScreenNameChange(true);
        action.setTag(screenName);
        executeAsync(action);
    }

    public void updateLocation(double latitude, double longitude) {
        executeAsync(new SetLocationAction(latitude, longitude));
    }

    public void requestGeoLocation() {
        executeAsync(new GeoExampleLocationAction());
    }

    public void requestNotificationSubscriptions() {
        executeAsync(new NotificationSubscriptionsAction());
    }

    public void updateNotificationSubscriptions(NotificationSubscriptionsData data) {
        executeAsync(new UpdateNotificationSubscriptionsAction(data));
    }

    public void search(SearchData searchData) {
        SearchManager searchManager = app.getSearchManager();
        SearchAction action = new SearchAction.Builder(searchManager.getProfileCount(), searchManager.getPageSize())
                .setGender(searchData.getGender())
                .setAgeFrom(searchData.getStartAge())
                .setAgeTo(searchData.getEndAge())
                .setOnlyWithVideo(searchData.isOnlyWithVideo())
                .setSortType(searchData.isOnline() ? SearchAction.SortType.ONLINE
                        : searchData.isOnlyNew() ? SearchAction.SortType.NEW_MEMBERS : SearchAction.SortType.ALL_MEMBERS)
                .setAdvancedParams(searchData.getAdvancedParams())
                .create();
        action.setTag(searchData);
        executeAsync(action);
    }

    public void requestLikeOrNotGallery() {
        executeAsync(new LikeOrNotGalleryAction());
    }

    public void addUserLike(String userId) {
        executeAsync(new AddUserLikeAction(userId));
    }

    public void skipUser(String userId) {
        executeAsync(new SkipUserAction(userId));
    }

    public void requestMatches() {
        executeAsync(new MatchesAction());
    }

    public void requestWhoLikedMe(int page) {
        executeAsync(new WhoLikedMeAction(page));
    }

    public void requestFavoritesList() {
        executeAsync(new FavoritesActivityAction());
    }

    public void addFavourite(Profile profile) {
        executeAsync(new AddFavouriteAction(profile.getId()));
    }

    public void removeFavourite(Profile profile) {
        executeAsync(new RemoveFavouriteAction(profile.getId()));
    }

    public void requestBlockedList() {
        executeAsync(new BlockedListAction());
    }

    public void blockUser(Profile user) {
        executeAsync(new BlockUserAction(user));
    }

    public void unblockUser(Profile user) {
        executeAsync(new UnblockUserAction(user.getId()));
    }

    public void askForPhoto(String userId) {
        executeAsync(new AskForPhotoAction(userId));
    }

    public void reportUser(String userId, String reasonId, String customReason) {
        executeAsync(ReportUserAction.createReportUserAction(userId, reasonId, customReason));
    }

    public void changeReportUserReason(String userId, String reasonId, String customReason) {
        executeAsync(ReportUserAction.createChangeReportUserReasonAction(userId, reasonId, customReason));
    }

    public void saveProfile(Profile profile) {
        executeAsync(new UpdateProfileAction(profile));
    }

    public void requestReportUserReasons(String userId) {
        executeAsync(new GetReportUserReasonsAction(userId));
    }

    public void cancelReportUser(String userId) {
        executeAsync(ReportUserAction.createCancelReportUserAction(userId));
    }

    public void requestContactInfo() {
        executeAsync(new ContactInfoAction());
    }

    public void requestPaymentZones() {
        executeAsync(new PaymentZoneAction());
    }

    public void requestPaymentZone(String zone) {
        PaymentZoneAction action = new PaymentZoneAction();
        action.setTag(zone);
        executeAsync(action);
    }

    /**
     * The packages on sale and the payment zones (payment status and where payment is offered)
     */
    public void requestPaymentInfo() {
        executeAsync(new StocksAction());
        requestPaymentZones();
    }

    public void requestBillingHistory() {
        executeAsync(new BillingHistoryAction());
    }

    public void sendPurchaseOrder(String purchaseData, String signatureData) {
        executeAsync(new SendPurchaseOrderAction(purchaseData, signatureData));
    }

    public void requestRemarketingBanner(String zone, BannerListener listener) {
        RemarketingBannerAction action = new RemarketingBannerAction(zone);
        action.setBannerContainer(listener);
        executeAsync(action);
    }

    public void requestRmBanner(String zone, String url, BannerListener listener) {
        RequestRmBannerAction action = new RequestRmBannerAction(zone, url);
        action.setBannerContainer(listener);
        executeAsync(action);
    }

    public void sendFlirtcast(String message, int messageId) {
        executeAsync(new SendFlirtcastAction(message, messageId));
    }

    public void requestStickers() {
        executeAsync(new GetStickersAction());
    }

    public void requestChatHistory(int offset, boolean sync) {
        ChatHistoryAction action = new ChatHistoryAction(ChatHistoryAction.HistoryType.UNDEFINED, offset);
        action.setSyncRequest(sync);
        executeAsync(action);
    }

    public void requestChatHistory(String userId, int offset) {
        executeAsync(new ChatHistoryAction(userId, offset));
    }

    public void requestIncomingChatHistory(int offset, boolean sync) {
        ChatHistoryAction action = new ChatHistoryAction(ChatHistoryAction.HistoryType.INCOMING, offset);
        action.setSyncRequest(sync);
        executeAsync(action);
    }

    public void requestConversationList() {
        requestChatHistory(0, true);
    }

    /** After the account is deactivated (its sorry message confirmed): its session ends as on log-out. */
    public void sendUserRequest() {
        logout();
    }

    public void sendUserConfirmation() {
        executeAsync(new DeactivateAccount());
    }

    public void requestFacebookPhotoUploadStatus() {
        executeAsync(new FacebookPhotoStatusUploadAction());
    }

    public void uploadFacebookPhotos(List<FacebookPhoto> photos) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            return;
        }
        List<String> ids = new ArrayList<>(photos.size());
        for (FacebookPhoto photo : photos) {
            ids.add(String.valueOf(photo.getId()));
        }
        executeAsync(new FacebookPhotoUploadAction(ids, token.getToken(), token.getExpires().getTime()));
    }

    public void uploadPhotosByUrls(List<String> urls, String origin) {
        executeAsync(new UploadPhotosByUrlsAction(urls, origin));
    }

    public void uploadPhoto(String uriString, String tag) {
        Uri uri = Uri.parse(uriString);
        try {
            InputStream in = app.getContentResolver().openInputStream(uri);
            UploadPhotoAction action = new UploadPhotoAction(in, uri.getLastPathSegment());
            action.setTag(tag);
            executeAsync(action);
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    public void uploadVideo(String filePath, boolean captured, String tag) {
        File file = new File(filePath);
        try {
            UploadVideoAction action = new UploadVideoAction(new FileInputStream(file), file.getName());
            action.setVideoPath(filePath);
            action.setCaptured(captured);
            action.setTag(tag);
            executeAsync(action);
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    public void uploadPhotoToSend(String uriString, boolean saveToProfile, Profile user, String tag) {
        Uri uri = Uri.parse(uriString);
        try {
            InputStream in = app.getContentResolver().openInputStream(uri);
            UploadPhotoToSendAction action = new UploadPhotoToSendAction(in, uri.getLastPathSegment());
            action.setUser(user);
            action.setSaveToProfile(saveToProfile);
            action.setTag(tag);
            executeAsync(action);
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    public void uploadVideoToSend(String filePath, Profile user, boolean captured, String tag) {
        File file = new File(filePath);
        try {
            UploadVideoToSendAction action = new UploadVideoToSendAction(new FileInputStream(file), file.getName());
            action.setVideoPath(filePath);
            action.setCaptured(captured);
            action.setUser(user);
            action.setTag(tag);
            executeAsync(action);
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    public void requestSetMainPhoto(Photo photo) {
        executeAsync(new ChangePrimaryPhotoAction(photo.getId()));
    }

    public void requestRemovePhoto(Photo photo) {
        executeAsync(new RemovePhotoAction(photo.getId()));
    }

    public void requestRemoveVideo(Video video) {
        executeAsync(new RemoveVideoAction(video.getId()));
    }

    /******************************** rpc ****************************************/

    public void sendMail(MailMessage message) {
        SendMailAction action = new SendMailAction(message.getRecipientId(), message.getBody());
        action.setTag(message);
        executeRpc(action);
    }

    public void sendSticker(MailMessage message) {
        SendStickerMessageAction action = new SendStickerMessageAction(message.getRecipientId(), message.getBody());
        action.setTag(message);
        executeRpc(action);
    }

    public void sendPhotoMessage(ImageMailMessage message) {
        SendPhotoMessageAction action = new SendPhotoMessageAction(message.getRecipientId(), message.getBody());
        action.setTag(message);
        executeRpc(action);
    }

    public void sendVideoMessage(VideoMailMessage message) {
        SendVideoMessageAction action = new SendVideoMessageAction(message.getRecipientId(), message.getBody());
        action.setTag(message);
        executeRpc(action);
    }

    public void deleteConversation(List<String> userIds) {
        executeRpc(new DeleteConversationAction(userIds));
    }

    public void requestChatRoomsList() {
        executeRpc(new RoomsListAction());
    }

    public void joinChatRoom(String roomId) {
        executeRpc(new JoinRoomAction(roomId));
    }

    public void leaveChatRoom(String roomId) {
        executeRpc(new LeaveRoomAction(roomId));
    }

    public void quitChatRooms() {
        executeRpc(new QuitChatRoomsAction());
    }

    public void requestChatRoomState(String roomId) {
        requestChatRoomHistory(roomId);
    }

    public void sendProfileImpressions(List<Profile> profiles) {
        executeRpc(new CtrTrackingAction(profiles));
    }

    public void requestChatRoomHistory(String roomId) {
        executeRpc(new RoomHistoryAction(roomId));
    }

    public void trackProfileView(String userId) {
        executeAsync(new TrackProfileViewAction(userId));
    }

    public void sendWink(String userId) {
        executeAsync(new SendWinkAction(userId));
    }

    public void changeSafeMode(SafeMode mode) {
        executeAsync(new ChangeSafeModeAction(mode));
    }

    public void requestVCards(List<String> userIds) {
        requestRoomVCards(userIds);
    }

    public void requestRoomVCards(List<String> userIds) {
        executeRpc(new RoomVCardRequestAction(userIds));
    }

    public void sendChatRoomMessage(String roomId, String message) {
        executeRpc(new SendMessageAction(roomId, message));
    }

    /******************************** listeners ****************************************/

    public void register(Object listener) {
        serverActionListeners.register(listener);
        rpcActionListeners.register(listener);
        apiMessageListeners.register(listener);
    }

    public void register(Object listener, Class... serverActions) {
        serverActionListeners.register(listener, serverActions);
    }

    public void unregister(Object listener) {
        serverActionListeners.unregister(listener);
        backgroundActionListeners.unregister(listener);
        rpcActionListeners.unregister(listener);
        apiMessageListeners.unregister(listener);
    }

    public void registerListener(Object listener) {
        register(listener);
    }

    public void unregisterListener(Object listener) {
        unregister(listener);
    }

    public void registerServerActions(Object listener) {
        serverActionListeners.register(listener);
    }

    public void registerServerActions(Object listener, Class... serverActions) {
        serverActionListeners.register(listener, serverActions);
    }

    public void registerServerAction(Object listener, Class serverAction, Class... more) {
        serverActionListeners.register(listener, serverAction, more);
    }

    public void registerServerActionHandler(Object listener, Class... serverActions) {
        serverActionListeners.register(listener, serverActions);
    }

    public void registerServerActionListener(Object listener, Class... serverActions) {
        serverActionListeners.register(listener, serverActions);
    }

    public void addServerActionListener(Object listener) {
        serverActionListeners.register(listener);
    }

    public void addBackgroundActionListener(Object listener) {
        backgroundActionListeners.register(listener);
    }

    public void unregisterServerAction(Object listener, Class serverAction) {
        serverActionListeners.unregister(listener, serverAction);
    }

    public void unregisterServerActions(Object listener) {
        serverActionListeners.unregister(listener);
    }

    public void unregisterAllServerActions(Object listener) {
        serverActionListeners.unregister(listener);
    }

    public void unregisterServerActionHandler(Object listener) {
        serverActionListeners.unregister(listener);
    }

    public void unregisterServerActionListener(Object listener) {
        serverActionListeners.unregister(listener);
    }

    public void registerRpcActions(Object listener) {
        rpcActionListeners.register(listener);
    }

    public void registerRPCActions(Object listener) {
        rpcActionListeners.register(listener);
    }

    public void registerRpcMessages(Object listener) {
        rpcActionListeners.register(listener);
    }

    public void registerRoomMessage(Object listener) {
        rpcActionListeners.register(listener);
    }

    public void registerRpcActionListener(Object listener) {
        rpcActionListeners.register(listener);
    }

    public void addRpcActionListener(Object listener) {
        rpcActionListeners.register(listener);
    }

    public void addMessageListener(Object listener) {
        rpcActionListeners.register(listener);
    }

    public void registerRpcActionHandler(Object listener, Class... rpcActions) {
        rpcActionListeners.register(listener, rpcActions);
    }

    public void registerRPCActionHandler(Object listener, Class... rpcActions) {
        rpcActionListeners.register(listener, rpcActions);
    }

    public void registerForRpcActions(Object listener, Class rpcAction, Class... more) {
        rpcActionListeners.register(listener, rpcAction, more);
    }

    public void unregisterRpcActions(Object listener) {
        rpcActionListeners.unregister(listener);
    }

    public void unregisterAllRPCActions(Object listener) {
        rpcActionListeners.unregister(listener);
    }

    public void unregisterRpcMessages(Object listener) {
        rpcActionListeners.unregister(listener);
    }

    public void unregisterRoomMessages(Object listener) {
        rpcActionListeners.unregister(listener);
    }

    public void unregisterRpcActionHandler(Object listener) {
        rpcActionListeners.unregister(listener);
    }

    public void unregisterRpcActionListener(Object listener) {
        rpcActionListeners.unregister(listener);
    }

    public void registerApiMessages(Object listener) {
        apiMessageListeners.register(listener);
    }

    public void registerApiMessageHandler(Object listener) {
        apiMessageListeners.register(listener);
    }

    public void registerApiMessageListener(Object listener) {
        apiMessageListeners.register(listener);
    }

    public void unregisterApiMessages(Object listener) {
        apiMessageListeners.unregister(listener);
    }

    public void unregisterApiMessageListener(Object listener) {
        apiMessageListeners.unregister(listener);
    }

    /******************************** own handlers ****************************************/

    private void onServerAction(AuthAction action) {
        loginInProgress = false;
        if (action.isSuccess()) {
            profileViewsCount = 0;
            if (action.getTag() instanceof LoginData) {
                userPrefs.saveLogin((LoginData) action.getTag());
            }
            userPrefs.setLoggedIn(true);
            ownProfileLoaded = false;
            ProfileAction profileAction = new ProfileAction();
            profileAction.setAfterLogin(true);
            executeAsync(profileAction);
            executeAsync(new ProfileDictionariesAction());
            if (action instanceof AutoLoginAction) {
                app.getEventBus().post(new GiftEvent());
            }
        }
    }

    private void onServerAction(ProfileAction action) {
        if (!action.isOwnProfileRequest() && action.isSuccess()) {
            profileViewsCount++;
        }
        if (action.isOwnProfileRequest() && action.isSuccess()) {
            Profile profile = action.getResponse().getData();
            userPrefs.setUserId(profile.getId());
            app.getUserManager().setCurrentUser(profile);
            // the current user's info is received: the screens that show it bind it again
            app.getEventBus().post(new SearchStartedEvent());
            if (!ownProfileLoaded) {
                ownProfileLoaded = true;
                app.getEventBus().post(new PushEvent());
            }
        }
    }

    private void onServerAction(ProfileDictionariesAction action) {
        if (action.isSuccess()) {
            PropertyHelper.fillProperties(action.getResponse().getData(), app);
        }
    }

    private void onServerAction(VersionCheckAction action) {
        versionCheckPending = false;
        versionChecked = action.isSuccess();
        if (!isAppVersionSupported(action)) {
            app.getDialogManager().showUpdateAppDialog();
        }
    }

    private void onServerAction(PaymentZoneAction action) {
        paymentZoneLoaded = action.isSuccess();
    }

    private void onServerAction(BaseTrackInstallAction action) {
        if (action.isSuccess()) {
            userPrefs.setInstallTracked(true);
            handler.post(new InstallTrackingTask(this));
        }
    }

    /******************************** bus subscribers ****************************************/

    public class ServerActionSubscriber {
        public void onEventMainThread(ServerAction action) {
            serverActionListeners.dispatch(action);
        }

        public void onEventBackgroundThread(ServerAction action) {
            backgroundActionListeners.dispatch(action);
        }
    }

    public class RpcActionSubscriber {
        public void onEventMainThread(RPCAction action) {
            rpcActionListeners.dispatch(action);
        }
    }

    public class ServerMessageSubscriber {
        public void onEventMainThread(ServerMessage message) {
            rpcActionListeners.dispatch(message);
        }
    }

    public class RoomMessageSubscriber {
        public void onEventMainThread(BaseRoomMessage message) {
            rpcActionListeners.dispatch(message);
        }
    }

    public class ApiMessageSubscriber {
        public void onEventMainThread(ApiMessage message) {
            apiMessageListeners.dispatch(message);
        }
    }

    /**
     * Listeners of one kind, each with the classes it listens to (none given: all of them), and the
     * name of the one-argument methods that receive them.
     */
    private static final class ListenerRegistry {

        private static final Map<String, List<Method>> METHOD_CACHE = new HashMap<>();

        private final String methodName;
        private final Map<Object, Set<Class>> listeners = new LinkedHashMap<>();

        ListenerRegistry(String methodName) {
            this.methodName = methodName;
        }

        synchronized void register(Object listener, Class... types) {
            if (types == null || types.length == 0) {
                listeners.put(listener, null);
                return;
            }
            Set<Class> current = listeners.containsKey(listener) ? listeners.get(listener) : new HashSet<Class>();
            if (current != null) {
                current.addAll(Arrays.asList(types));
            }
            listeners.put(listener, current);
        }

        synchronized void register(Object listener, Class type, Class... more) {
            Class[] types = new Class[more == null ? 1 : more.length + 1];
            types[0] = type;
            if (more != null) {
                System.arraycopy(more, 0, types, 1, more.length);
            }
            register(listener, types);
        }

        synchronized void unregister(Object listener) {
            listeners.remove(listener);
        }

        synchronized void unregister(Object listener, Class type) {
            Set<Class> current = listeners.get(listener);
            if (current != null) {
                current.remove(type);
                if (current.isEmpty()) {
                    listeners.remove(listener);
                }
            }
        }

        void dispatch(Object event) {
            List<Map.Entry<Object, Set<Class>>> targets;
            synchronized (this) {
                targets = new ArrayList<>(listeners.entrySet());
            }
            for (Map.Entry<Object, Set<Class>> target : targets) {
                if (isListening(target.getValue(), event.getClass())) {
                    invoke(target.getKey(), event);
                }
            }
        }

        private static boolean isListening(Set<Class> types, Class eventClass) {
            if (types == null) {
                return true;
            }
            for (Class type : types) {
                if (type.isAssignableFrom(eventClass)) {
                    return true;
                }
            }
            return false;
        }

        private void invoke(Object listener, Object event) {
            for (Method method : findMethods(listener.getClass())) {
                if (method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException e) {
                        Logger.logException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }

        private List<Method> findMethods(Class listenerClass) {
            String key = methodName + '@' + listenerClass.getName();
            synchronized (METHOD_CACHE) {
                List<Method> methods = METHOD_CACHE.get(key);
                if (methods == null) {
                    methods = new ArrayList<>();
                    Set<Class> seen = new HashSet<>();
                    for (Class c = listenerClass; c != null && c != Object.class; c = c.getSuperclass()) {
                        for (Method method : c.getDeclaredMethods()) {
                            Class[] params = method.getParameterTypes();
                            // a method overridden in a subclass is called once, through the override
                            if (method.getName().equals(methodName) && params.length == 1 && !method.isBridge()
                                    && seen.add(params[0])) {
                                method.setAccessible(true);
                                methods.add(method);
                            }
                        }
                    }
                    METHOD_CACHE.put(key, methods);
                }
                return methods;
            }
        }
    }
}

package com.galbeto.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.model.SearchData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.notification.NotificationSubscriptionsData;
import tn.network.core.models.data.payapi.ContactInfoData;

public class AppPreferences extends PreferencesStore {

    private static final String USER_ID = "user_id";
    private static final String LOGGED_IN = "logged_in";
    private static final String LOGIN = "login";
    private static final String LOGIN_EMAIL_OR_PHONE = "login_email_or_phone";
    private static final String LOGIN_PASSWORD = "login_password";
    private static final String LOGIN_COUNT = "login_count";
    private static final String MAIL_SESSION_ID = "mail_session_id";
    private static final String PENDING_ACTION = "pending_action";
    private static final String PENDING_ERROR = "pending_error";
    private static final String INSTALL_REFERRER = "install_referrer";
    private static final String INSTALL_TRACKED = "install_tracked";
    private static final String INSTALL_FIRST_OPEN = "install_first_open";
    private static final String INSTALL_TIME = "install_time";
    private static final String REMOTE_CONFIG_TRACKED = "remote_config_tracked";
    private static final String RATE_APP_ACCEPTED = "rate_app_accepted";
    private static final String NEED_RATE_AFTER_PAYMENT = "need_rate_after_payment";
    private static final String SENT_TO_NOT_HOT_MESSAGES_COUNT = "sent_to_not_hot_messages_count";
    private static final String LOGIN_REMINDER_COUNT = "login_reminder_count";
    private static final String REGISTRATION_REMINDER_COUNT = "registration_reminder_count";
    private static final String NOTIFICATION_SUBSCRIPTIONS = "notification_subscriptions";
    private static final String SEARCH_DATA = "search_data";
    private static final String CONTACT_INFO = "contact_info";
    private static final String CONTACT_INFO_REQUESTED = "contact_info_requested";
    private static final String GOOGLE_ACCOUNT_EMAIL = "google_account_email";
    private static final String GOOGLE_AUTH_TOKEN = "google_auth_token";
    private static final String INSTAGRAM_ACCESS_TOKEN = "instagram_access_token";
    private static final String INSTAGRAM_AUTH_TOKEN = "instagram_auth_token";
    private static final String PENDING_PURCHASE_DATA = "pending_purchase_data";
    private static final String PENDING_PURCHASE_SIGNATURE = "pending_purchase_signature";
    private static final String STOCK_REQUEST_COUNT = "stock_request_count";
    private static final String SPLITS = "splits";
    private static final String LAST_SESSION_START = "last_session_start";
    private static final String DAILY_COUNTER = "daily_counter";
    private static final String LAST_BANNERS_REQUEST_TIME = "last_banners_request_time";
    private static final String BANNER_SHOWN_PREFIX = "banner_shown_";
    private static final String ACCOUNT_DEACTIVATED = "account_deactivated";
    private static final String ACCOUNT_REACTIVATED = "account_reactivated";
    private static final String SHOW_DEACTIVATE_HAPPY = "show_deactivate_happy";
    private static final String CAPTURE_AVATAR_PENDING = "capture_avatar_pending";
    private static final String LOCATION_UPDATE_REQUIRED = "location_update_required";
    private static final String PERMISSION_BLOCKED = "permission_blocked_";
    private static final String QUIZ_SHOWN = "quiz_shown";
    private static final String ADD_PHOTOS_DIALOG_SHOWN = "add_photos_dialog_shown";
    private static final String ADD_PHOTOS_DECLINED = "add_photos_declined";
    private static final String FACEBOOK_PHOTOS_UPLOADED = "facebook_photos_uploaded";
    private static final String NO_FACEBOOK_PHOTOS_CONFIRMED = "no_facebook_photos_confirmed";
    private static final String PAYMENT_DONE = "payment_done";
    private static final String TUTORIAL_ENABLED = "tutorial_enabled";
    private static final String USER_FLAG = "user_flag_";
    private static final String CROSS_IMB_APP_DOWNLOAD_ID = "cross_imb_app_download_id";
    private static final String CROSS_IMB_APP_INSTALL_BUNDLE = "cross_imb_app_install_bundle";
    private static final String CROSS_IMB_APP_INSTALL_REFERRER = "cross_imb_app_install_referrer";

    private final Gson gson = new Gson();

    public AppPreferences(Context context) {
        super(context);
    }

    /******************************** session ****************************************/

    public String getUserId() {
        return getStoredString(USER_ID, false);
    }

    public void setUserId(String userId) {
        putString(USER_ID, userId, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        putStored(LOGGED_IN, loggedIn, false);
    }

    public LoginData getLoginData() {
        String login = getStoredString(LOGIN, false);
        String emailOrPhone = getStoredString(LOGIN_EMAIL_OR_PHONE, false);
        if (login == null && emailOrPhone == null) {
            return null;
        }
        return new LoginData(login, emailOrPhone, getStoredString(LOGIN_PASSWORD, true));
    }

    public void saveLogin(LoginData data) {
        putString(LOGIN, data.getLogin(), false);
        putString(LOGIN_EMAIL_OR_PHONE, data.getEmailOrPhone(), false);
        putString(LOGIN_PASSWORD, data.getPassword(), true);
    }

    public void saveLogin(String login) {
        putString(LOGIN, login, false);
    }

    /**
     * Called on each login: counts the logins and starts a new mail session
     */
    public void resetUserSession() {
        putStored(LOGIN_COUNT, getLoginCount() + 1, false);
        putStored(MAIL_SESSION_ID, getMailSessionId() + 1, false);
        putStored(PENDING_ERROR, false, false);
    }

    public int getLoginCount() {
        return getStoredInt(LOGIN_COUNT, false);
    }

    public int getLoginIndex() {
        return getLoginCount();
    }

    public int getMailSessionId() {
        return getStoredInt(MAIL_SESSION_ID, false);
    }

    public boolean hasPendingAction() {
        return getStoredBoolean(PENDING_ACTION, false);
    }

    public void setPendingAction(boolean pending) {
        putStored(PENDING_ACTION, pending, false);
    }

    public boolean hasPendingError() {
        return getStoredBoolean(PENDING_ERROR, false);
    }

    public List<SplitType> getSplits() {
        List<SplitType> splits = new ArrayList<>();
        String stored = getStoredString(SPLITS, false);
        if (!TextUtils.isEmpty(stored)) {
            for (String name : stored.split(",")) {
                splits.add(SplitType.valueOf(name));
            }
        }
        return splits;
    }

    public void addSplit(SplitType split) {
        List<SplitType> splits = getSplits();
        if (!splits.contains(split)) {
            splits.add(split);
            storeSplits(splits);
        }
    }

    public void removeSplit(SplitType split) {
        List<SplitType> splits = getSplits();
        if (splits.remove(split)) {
            storeSplits(splits);
        }
    }

    private void storeSplits(List<SplitType> splits) {
        StringBuilder builder = new StringBuilder();
        for (SplitType split : splits) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(split.name());
        }
        putStored(SPLITS, builder.toString(), false);
    }

    /******************************** install tracking ****************************************/

    public String getInstallReferrer() {
        return getStoredString(INSTALL_REFERRER, false);
    }

    public void setInstallReferrer(String referrer) {
        putString(INSTALL_REFERRER, referrer, false);
    }

    public String getReferrer() {
        return getInstallReferrer();
    }

    public boolean isInstallTracked() {
        return getStoredBoolean(INSTALL_TRACKED, false);
    }

    public void setInstallTracked(boolean tracked) {
        putStored(INSTALL_TRACKED, tracked, false);
    }

    public boolean isInstallFirstOpen() {
        return getStoredBoolean(INSTALL_FIRST_OPEN, false);
    }

    public void setInstallFirstOpen(boolean firstOpen) {
        putStored(INSTALL_FIRST_OPEN, firstOpen, false);
    }

    public void setInstallTime(long time) {
        putStored(INSTALL_TIME, time, false);
    }

    public boolean isRemoteConfigTracked() {
        return getStoredBoolean(REMOTE_CONFIG_TRACKED, false);
    }

    public void markRemoteConfigTracked() {
        putStored(REMOTE_CONFIG_TRACKED, true, false);
    }

    /******************************** rate the app ****************************************/

    public boolean isRateAppAccepted() {
        return getStoredBoolean(RATE_APP_ACCEPTED, false);
    }

    public void markRateAppAccepted() {
        putStored(RATE_APP_ACCEPTED, true, false);
    }

    public boolean isNeedRateAfterPayment() {
        return getStoredBoolean(NEED_RATE_AFTER_PAYMENT, false);
    }

    public void setNeedRateAfterPayment(boolean need) {
        putStored(NEED_RATE_AFTER_PAYMENT, need, false);
    }

    public int getSentToNotHotMessagesCount() {
        return getStoredInt(SENT_TO_NOT_HOT_MESSAGES_COUNT, false);
    }

    public void incrementSentToNotHotMessagesCount() {
        putStored(SENT_TO_NOT_HOT_MESSAGES_COUNT, getSentToNotHotMessagesCount() + 1, false);
    }

    /******************************** reminders and notifications ****************************************/

    public int getLoginReminderCount() {
        return getStoredInt(LOGIN_REMINDER_COUNT, false);
    }

    public void setLoginReminderCount(int count) {
        putStored(LOGIN_REMINDER_COUNT, count, false);
    }

    public int getRegistrationReminderCount() {
        return getStoredInt(REGISTRATION_REMINDER_COUNT, false);
    }

    public void setRegistrationReminderCount(int count) {
        putStored(REGISTRATION_REMINDER_COUNT, count, false);
    }

    public long getLong(String name, boolean isEncrypted) {
        return getStoredLong(name, isEncrypted);
    }

    public void putLong(String name, long value, boolean isEncrypted) {
        putStored(name, value, isEncrypted);
    }

    public NotificationSubscriptionsData getNotificationSubscriptions() {
        return getObject(NOTIFICATION_SUBSCRIPTIONS, NotificationSubscriptionsData.class);
    }

    public void setNotificationSubscriptions(NotificationSubscriptionsData subscriptions) {
        putObject(NOTIFICATION_SUBSCRIPTIONS, subscriptions);
    }

    public void saveNotificationSubscriptions(NotificationSubscriptionsData subscriptions) {
        setNotificationSubscriptions(subscriptions);
    }

    /******************************** search ****************************************/

    /**
     * The last search criteria; empty criteria (the defaults) before the first search.
     */
    public SearchData getSearchData() {
        SearchData searchData = getObject(SEARCH_DATA, SearchData.class);
        return searchData != null ? searchData : new SearchData();
    }

    public void setSearchData(SearchData searchData) {
        putObject(SEARCH_DATA, searchData);
    }

    public void saveSearchData(SearchData searchData) {
        setSearchData(searchData);
    }

    /******************************** payment ****************************************/

    public ContactInfoData getContactInfo() {
        return getObject(CONTACT_INFO, ContactInfoData.class);
    }

    public void setContactInfo(ContactInfoData contactInfo) {
        putObject(CONTACT_INFO, contactInfo);
    }

    public void saveContactInfo(ContactInfoData contactInfo) {
        setContactInfo(contactInfo);
    }

    public boolean isContactInfoRequested() {
        return getStoredBoolean(CONTACT_INFO_REQUESTED, false);
    }

    public void setContactInfoRequested(boolean requested) {
        putStored(CONTACT_INFO_REQUESTED, requested, false);
    }

    public void savePendingPurchase(String purchaseData, String signatureData) {
        putString(PENDING_PURCHASE_DATA, purchaseData, true);
        putString(PENDING_PURCHASE_SIGNATURE, signatureData, true);
    }

    public void clearPendingPurchase() {
        removeStored(PENDING_PURCHASE_DATA);
        removeStored(PENDING_PURCHASE_SIGNATURE);
    }

    public int getStockRequestCount() {
        return getStoredInt(STOCK_REQUEST_COUNT, false);
    }

    public void setStockRequestCount(int count) {
        putStored(STOCK_REQUEST_COUNT, count, false);
    }

    public void setPaymentDone(boolean done) {
        putStored(PAYMENT_DONE, done, false);
    }

    /******************************** social networks ****************************************/

    public String getGoogleAccountEmail() {
        return getStoredString(GOOGLE_ACCOUNT_EMAIL, false);
    }

    public void setGoogleAccountEmail(String email) {
        putString(GOOGLE_ACCOUNT_EMAIL, email, false);
    }

    public String getGoogleAuthToken() {
        return getStoredString(GOOGLE_AUTH_TOKEN, true);
    }

    public void setGoogleAuthToken(String token) {
        putString(GOOGLE_AUTH_TOKEN, token, true);
    }

    public String getInstagramAccessToken() {
        return getStoredString(INSTAGRAM_ACCESS_TOKEN, true);
    }

    public void setInstagramAccessToken(String token) {
        putString(INSTAGRAM_ACCESS_TOKEN, token, true);
    }

    public String getInstagramAuthToken() {
        return getStoredString(INSTAGRAM_AUTH_TOKEN, true);
    }

    public void setInstagramAuthToken(String token) {
        putString(INSTAGRAM_AUTH_TOKEN, token, true);
    }

    public boolean isFacebookPhotosAlreadyGrabbed() {
        return getStoredBoolean(FACEBOOK_PHOTOS_UPLOADED, false);
    }

    public void setFacebookPhotosUploaded(boolean uploaded) {
        putStored(FACEBOOK_PHOTOS_UPLOADED, uploaded, false);
    }

    public void setNoFacebookPhotosConfirmed(boolean confirmed) {
        putStored(NO_FACEBOOK_PHOTOS_CONFIRMED, confirmed, false);
    }

    /******************************** like or not ****************************************/

    public long getLastSessionStart() {
        return getStoredLong(LAST_SESSION_START, false);
    }

    public void setLastSessionStart(long time) {
        putStored(LAST_SESSION_START, time, false);
    }

    public void setDailyCounter(int counter) {
        putStored(DAILY_COUNTER, counter, false);
    }

    public boolean isBannerShown(String bannerKey) {
        return getStoredBoolean(BANNER_SHOWN_PREFIX + bannerKey, false);
    }

    public void setBannerShown(String bannerKey) {
        putStored(BANNER_SHOWN_PREFIX + bannerKey, true, false);
    }

    public long getLastBannersRequestTime() {
        return getStoredLong(LAST_BANNERS_REQUEST_TIME, false);
    }

    /******************************** account ****************************************/

    public void setAccountDeactivated(boolean deactivated) {
        putStored(ACCOUNT_DEACTIVATED, deactivated, false);
    }

    public boolean isAccountReactivated() {
        return getStoredBoolean(ACCOUNT_REACTIVATED, false);
    }

    public void setAccountReactivated(boolean reactivated) {
        putStored(ACCOUNT_REACTIVATED, reactivated, false);
    }

    public boolean isShowDeactivateHappy() {
        return getStoredBoolean(SHOW_DEACTIVATE_HAPPY, false);
    }

    public void setShowDeactivateHappy(boolean show) {
        putStored(SHOW_DEACTIVATE_HAPPY, show, false);
    }

    /******************************** ui state ****************************************/

    public boolean isCaptureAvatarPending() {
        return getStoredBoolean(CAPTURE_AVATAR_PENDING, false);
    }

    public boolean isLocationUpdateRequired() {
        return getStoredBooleanOrDefault(LOCATION_UPDATE_REQUIRED, false, true);
    }

    public void setLocationUpdateRequired(boolean required) {
        putStored(LOCATION_UPDATE_REQUIRED, required, false);
    }

    public boolean isPermissionBlocked(String permission) {
        return getStoredBoolean(PERMISSION_BLOCKED + permission, false);
    }

    public void setPermissionBlocked(String permission, boolean blocked) {
        putStored(PERMISSION_BLOCKED + permission, blocked, false);
    }

    public boolean isQuizShown() {
        return getStoredBoolean(QUIZ_SHOWN, false);
    }

    public void setQuizShown() {
        putStored(QUIZ_SHOWN, true, false);
    }

    public boolean isAddPhotosDialogShown() {
        return getStoredBoolean(ADD_PHOTOS_DIALOG_SHOWN, false);
    }

    public boolean isAddPhotosDeclined() {
        return getStoredBoolean(ADD_PHOTOS_DECLINED, false);
    }

    public boolean isTutorialEnabled() {
        return getStoredBooleanOrDefault(TUTORIAL_ENABLED, false, true);
    }

    public boolean isUserFlag(String flag) {
        return getStoredBoolean(USER_FLAG + flag, false);
    }

    public void setUserFlag(String flag) {
        putStored(USER_FLAG + flag, true, false);
    }

    /******************************** cross promotion ****************************************/

    public long getCrossImbAppDownloadId() {
        return getStoredLong(CROSS_IMB_APP_DOWNLOAD_ID, false);
    }

    public void setCrossImbAppDownloadId(long downloadId) {
        putStored(CROSS_IMB_APP_DOWNLOAD_ID, downloadId, false);
    }

    public void clearCrossImbAppDownloadId() {
        removeStored(CROSS_IMB_APP_DOWNLOAD_ID);
    }

    public String getCrossImbAppInstallBundle() {
        return getStoredString(CROSS_IMB_APP_INSTALL_BUNDLE, false);
    }

    public String getCrossImbAppInstallReferrer() {
        return getStoredString(CROSS_IMB_APP_INSTALL_REFERRER, false);
    }

    public void setCrossImbAppInstall(String bundle, String referrer) {
        putString(CROSS_IMB_APP_INSTALL_BUNDLE, bundle, false);
        putString(CROSS_IMB_APP_INSTALL_REFERRER, referrer, false);
    }

    private void putString(String name, String value, boolean isEncrypted) {
        if (value == null) {
            removeStored(name);
        } else {
            putStored(name, value, isEncrypted);
        }
    }

    private <T> T getObject(String name, Class<T> type) {
        String json = getStoredString(name, false);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void putObject(String name, Object value) {
        if (value == null) {
            removeStored(name);
        } else {
            putStored(name, gson.toJson(value), false);
        }
    }
}

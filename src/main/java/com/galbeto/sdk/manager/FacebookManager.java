/*
 * Wraps the Facebook SDK so a user can log in with Facebook and import photos from their Facebook
 * albums into the app's server. The constructor needs the application context, registers the
 * manager on the app's event bus and network manager, and attaches the login callback. The host
 * must forward activity results through onActivityResult so the SDK's CallbackManager can deliver
 * login outcomes. importPhotos either starts a login that asks for photo access or requests the
 * album list. Album results lead to loadAlbumsPhotos, which sends one Graph request per album into
 * a shared list. Server replies come back through onServerAction. Package-private flags and the
 * latch are passed to the helper callback classes through this manager.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.ScrollEvent;
import com.galbeto.sdk.model.FacebookAlbum;
import com.galbeto.sdk.model.FacebookPhoto;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.dialog.DefaultDialog.ButtonType;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import tn.phoenix.api.actions.FacebookPhotoUploadAction;
import tn.phoenix.api.actions.ProfileAction;

public class FacebookManager {
    final static String TAG = FacebookManager.class.getName();
    private final String photosPermission = "user_photos";
    private final String workHistoryPermission = "user_work_history";
    // Read permissions requested on login
    private final List<String> readPermissions = Arrays.asList("public_profile", "user_birthday", "email");
    protected DatingApplication app;
    private View.OnClickListener connectClickListener;
    private FacebookCallback<LoginResult> loginCallback = new FacebookLoginCallback(this);
    /**
     * Package-private and never assigned in this class, so it stays null unless something else in
     * the package sets it.
     */
    CountDownLatch latch;
    private DefaultDialogListener permissionDialogListener = new FacebookPhotoPermissionDialog(this);
    private GraphRequest.Callback albumsCallback = new FacebookAlbumsCallback(this);
    private GraphRequest.Callback profileLoginCallback = new FacebookAlbumCallback(this);
    /**
     * Set true whenever photo access is being asked for, by login or by dialog, and cleared once
     * albums are actually requested. importPhotos reads it to keep uploadAfterLogin from an
     * earlier login.
     */
    boolean photoPermissionRequested;
    /**
     * Only read and cleared here, never set true, so album grabbing on a profile login happens
     * only if other code in the package raises it.
     */
    boolean profileShareOnLogin;
    /**
     * If set to true then user will be logout after photos upload on success
     */
    boolean uploadAfterLogin;
    private Bundle albumPhotoParams;
    private CallbackManager callbackManager;

    /**
     * The context must be the DatingApplication itself, or the cast throws ClassCastException. The
     * SDK is initialised before the CallbackManager is created and the callback is registered.
     */
    public FacebookManager(Context context) {
        app = (DatingApplication) context;
        com.facebook.FacebookSdk.sdkInitialize(app);
        app.getEventBus().register(this);
        app.getNetworkManager().register(this);

        connectClickListener = new FacebookLoginClickListener(this);

        albumPhotoParams = new Bundle();
        albumPhotoParams.putString("fields", "id,source");

        callbackManager = CallbackManager.Factory.create();

        // When Facebook is disabled no login callback is registered, so logins started through
        // LoginManager report nothing back to this manager.
        if (isFacebookEnabled()) {
            LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        }
    }

    /**
     * Any chat sync event ends the Facebook session, whatever the event carries.
     */
    public void onEvent(ChatSyncEvent e) {
        logout();
    }

    final void logout() {
        // Clearing cookies as well as the SDK session stops a later web login from silently
        // reusing the old account.
        LoginManager.getInstance().logOut();
        com.facebook.internal.Utility.clearFacebookCookies(app);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this call from the current activity's onActivityResult, the registered
        // FacebookLoginCallback never receives the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    void showProgress(boolean visible, int message) {
        showProgress(visible, app.getString(message));
    }

    /**
     * The progress event is tagged with TAG so hiding it matches this manager's show. A null
     * message posts only the progress change and shows no toast.
     */
    void showProgress(boolean visible, String message) {
        BusEventChangeProgressVisibility e;
        if (visible) {
            e = BusEventChangeProgressVisibility.showProgressEnabledUi(TAG);
        } else {
            e = BusEventChangeProgressVisibility.hideProgress(TAG);
        }
        app.getEventBus().post(e);

        if (message != null) {
            showToast(message);
        }
    }

    /**
     * Example: with no token, the else branch runs, so uploadAfterLogin and
     * photoPermissionRequested become true and login asks for the base permissions plus photos.
     * When called again after that login, photoPermissionRequested is still true, so
     * uploadAfterLogin stays true. If photos were granted, the albums are fetched and the user is
     * logged out after a successful upload. If photos were declined, the permission dialog is
     * shown instead.
     */
    public void importPhotos() {
        if (hasPhotoPermissions()) {
            if (!photoPermissionRequested) {
                uploadAfterLogin = false;
            }
            // The token is non-null here because hasPhotoPermissions just returned true, which
            // requires a token.
            if (AccessToken.getCurrentAccessToken().getPermissions().contains(photosPermission)) {
                photoPermissionRequested = false;
                // Load all albums
                fetchAlbums(albumsCallback);

                BusEventChangeProgressVisibility showProgress = BusEventChangeProgressVisibility.showProgressEnabledUi(FacebookManager.TAG);
                app.getEventBus().post(showProgress);

            } else {
                photoPermissionRequested = true;
                app.getDialogHelper()
                        .showDialog(null, permissionDialogListener, null, app.getString(StringIds.facebook_photos_permission_declined),
                                new ButtonType[] {ButtonType.NEGATIVE, ButtonType.POSITIVE});
            }
        } else {
            uploadAfterLogin = true;
            photoPermissionRequested = true;
            BaseActivity baseActivity = app.getFragmentMediator().getCurrentActivity();
            LoginManager.getInstance().logInWithReadPermissions(baseActivity, getPermissionsWithPhotos());

        }
    }

    /**
     * Request the list of all albums created by user.
     */
    private void fetchAlbums(GraphRequest.Callback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        GraphRequest request =
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + token.getUserId() + "/albums", null, HttpMethod.GET, callback);
        request.executeAsync();
    }

    /**
     * Fetch all images from selected album.
     */
    void fetchAlbumPhotos(FacebookAlbum album, FacebookPhotosListener listener) {
        // albumPhotoParams limits each photo in the response to its id and source fields.
        GraphRequest request =
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + album.getId() + "/photos", albumPhotoParams, HttpMethod.GET,
                        new FacebookPhotosGraphCallback(this, album, listener));
        request.executeAsync();
    }

    /**
     * Fetch all images from selected albums.
     */
    final void loadAlbumsPhotos(List<FacebookAlbum> albums) {
        // One list and one callback are shared by every album request. Because executeAsync
        // returns at once, the list is still empty when the loop ends and fills in as responses
        // arrive.
        List<FacebookPhoto> photos = new ArrayList<FacebookPhoto>();
        FacebookPhotoListCallback callback = new FacebookPhotoListCallback(this, photos);
        for (FacebookAlbum album : albums) {
            fetchAlbumPhotos(album, callback);
        }

        // Runs AlbumPhotosLatchTask on a new thread with the same list. With an empty albums list
        // no Graph request is sent, but the thread still starts.
        Thread thread = new Thread(new AlbumPhotosLatchTask(this, photos));
        thread.start();
    }


    /**
     * Send photos to server
     */
    public void sendPhotos(List<FacebookPhoto> photos) {
        app.getNetworkManager().uploadFacebookPhotos(photos);
    }

    /**
     * Called when all album photos are fetched
     */
    public void onPhotosLoaded(List<FacebookPhoto> photos) {
        // Show progress while photos are sent to server
        showProgress(true, (String) null);
        sendPhotos(photos);
    }

    protected void onUploadSuccess() {
        app.getEventBus().post(new ScrollEvent());

        // Logging out after a successful upload only when the session was opened for the import
        // leaves an earlier login untouched.
        if (uploadAfterLogin) {
            logout();
        }
    }

    /**
     * Called when server responds us for uploading photo
     */
    public void onServerAction(FacebookPhotoUploadAction action) {
        // Progress is hidden before the success check, so it disappears on failure too.
        app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));

        if (action.isSuccess()) {
            onUploadSuccess();
        } else {
            showToast(app.getString(StringIds.self_profile_photo_upload_failed));
        }
    }


    private void onServerAction(ProfileAction action) {
        // All four conditions must hold: Facebook enabled, a successful profile action that
        // follows a login, and a token with the base permissions. Albums are then fetched at most
        // once per raised flag, and not at all if preferences say photos were already grabbed.
        if (isFacebookEnabled() && action.isSuccess() && action.isAfterLogin() && hasPhotoPermissions()) {
            if (profileShareOnLogin && !app.getPreferences().isFacebookPhotosAlreadyGrabbed()) {
                profileShareOnLogin = false;
                fetchAlbums(profileLoginCallback);
            }
        }
    }


    public void showToast(String message) {
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    final void showUploadDialog() {
        app.getDialogHelper()
                .showDialog(null, new FacebookDialogListener(this), app.getString(StringIds.upload_photo),
                        app.getString(StringIds.facebook_photo_upload_promt_message), new ButtonType[] {ButtonType.NEGATIVE,
                                ButtonType.POSITIVE});
    }

    protected List<String> getPermissions() {
        return readPermissions;
    }

    /**
     * Despite the name, only the base read permissions are checked, not user_photos. The result is
     * false when Facebook is disabled or there is no token.
     */
    public boolean hasPhotoPermissions() {
        boolean result = false;
        if (isFacebookEnabled()) {
            final AccessToken token = AccessToken.getCurrentAccessToken();
            if (token != null && token.getPermissions().containsAll(getPermissions())) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Base read permissions plus user_photos. getAllPermissions further adds user_work_history.
     */
    private List<String> getPermissionsWithPhotos() {
        List<String> permissions = new ArrayList<String>(getPermissions());
        permissions.add(photosPermission);
        return permissions;
    }

    public List<String> getAllPermissions() {
        List<String> permissions = new ArrayList<String>();
        permissions.addAll(getPermissions());
        permissions.add(photosPermission);
        permissions.add(workHistoryPermission);
        return permissions;
    }

    public void setupLoginButton(View root) {
        setupLoginButton(root, true);
    }

    public void setupLoginButton(View root, boolean trySetTypeface) {
        // A missing button is skipped, and the instanceof test below is also false for null, so no
        // typeface work happens then.
        final View button = root.findViewById(ViewIds.login_facebook_connect);
        if (button != null) {
            button.setOnClickListener(connectClickListener);
        }
        if (button instanceof TextView) {
            final TextView textview = (TextView) button;
            // The font asset is loaded whenever the button is a TextView, even when trySetTypeface
            // is false and it is not applied.
            final Typeface typeface = Typeface.createFromAsset(app.getAssets(), "fonts/FACEBOLF.otf");
            if (trySetTypeface) {
                textview.setTypeface(typeface);
            }
        }
    }

    /**
     * Read from a boolean resource, so the answer is fixed per build and resource configuration.
     */
    public boolean isFacebookEnabled() {
        return app.getResources().getBoolean(BoolRes.facebook_enabled);
    }

    /**
     * Login for the registration of a Facebook user: the name of the current Facebook profile
     */
    public String getLogin() {
        com.facebook.Profile profile = com.facebook.Profile.getCurrentProfile();
        // Returns null when the SDK has no current profile, for example before login.
        return profile != null ? profile.getName() : null;
    }

    public boolean isEnabled() {
        return isFacebookEnabled();
    }

    public void decorate(View root) {
        setupLoginButton(root);
    }

    /**
     * App event logging is activated and deactivated only when Facebook is enabled. onStart and
     * onStop should be called in pairs from the host's lifecycle.
     */
    public void onStart() {
        if (isFacebookEnabled()) {
            AppEventsLogger.activateApp(app);
        }
    }

    public void onStop() {
        if (isFacebookEnabled()) {
            AppEventsLogger.deactivateApp(app);
        }
    }
}

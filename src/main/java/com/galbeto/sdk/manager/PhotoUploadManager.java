/*
 * Coordinates taking, picking and uploading photos, either to the user's own profile or for
 * sending to another profile. Bus events check storage permission and then start the camera, the
 * gallery or a photo screen. The activity result that comes back is turned into a Uri and passed
 * to startUpload, which calls the network manager and shows progress. Server action callbacks hide
 * that progress, report errors, and on success refresh the own profile. The fields profile,
 * uploadInProgress and pendingResult carry state between these steps; onResume registers every
 * handler, while onPause keeps only the upload-result subscription.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.events.profile.ProfileBlockEvent;
import com.galbeto.sdk.events.profile.ProfileReportEvent;
import com.galbeto.sdk.events.profile.ProfileSelectedFromListEvent;
import com.galbeto.sdk.events.profile.ProfileSelectedFromMapEvent;
import com.galbeto.sdk.events.profile.ProfileShareEvent;
import com.galbeto.sdk.events.profile.ProfileVisitEvent;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;
import com.galbeto.sdk.util.ActivityUtils;
import com.galbeto.sdk.util.FileUtils;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.UploadPhotoAction;
import tn.phoenix.api.actions.UploadPhotoToSendAction;

public class PhotoUploadManager {

    private DatingApplication application;
    private int pendingRequestCode;
    /**
     * Set when a result arrives while there is no current activity, and cleared once a result is
     * processed with an activity present.
     */
    private PendingResult pendingResult;
    /**
     * True from startUpload until an upload action reports back; onResume uses it to show the
     * progress again.
     */
    private boolean uploadInProgress;
    private UploadCallback listener;
    /**
     * Target profile for a send-photo upload. startUpload clears it after using it, so later
     * uploads go to the own profile.
     */
    private Profile profile;
    private static final String logTag = PhotoUploadManager.class.getName();
    private final int modeMain = 0;
    private final int modeSecondary = 1;
    /**
     * A file whose extension is in this list makes startUpload refuse the upload with a toast. The
     * match ignores case.
     */
    private final List<String> allowedExtensions = Arrays.asList(".gif");

    public PhotoUploadManager(DatingApplication application) {
        this.application = application;
    }

    @SuppressWarnings("unused")
    public void onServerAction(UploadPhotoToSendAction action) {
        // Progress is hidden both under the action's tag and under logTag, the tag that onResume
        // and finishUpload show progress under.
        uploadInProgress = false;
        postProgressVisibility(false, action.getTag().toString());
        postProgressVisibility(false, logTag);

        if (action.isSuccess()) {
            // A successful send-photo upload shows the success dialog and refreshes the own
            // profile only when the action allows saving to profile; otherwise nothing more
            // happens.
            if (action.isSaveToProfileAllowed()) {
                onUploadSucceeded();
            }
        } else {
            handleUploadError(action);
        }
    }

    private void onUploadSucceeded() {
        application.getDialogHelper().showInfoDialog((String) null, (DefaultDialogListener) null,
                application.getString(StringIds.facebook_upload_success));
        finishUpload();
    }

    @SuppressWarnings("unused")
    public void onServerAction(UploadPhotoAction action) {
        uploadInProgress = false;
        postProgressVisibility(false, action.getTag().toString());
        postProgressVisibility(false, logTag);

        if (action.isSuccess()) {
            onUploadSucceeded();
        } else {
            handleUploadError(action);
        }
    }

    public void setListener(UploadCallback listener) {
        this.listener = listener;
    }

    /**
     * Exceptions are checked first: an UnknownHostException or SocketException shows the
     * no-connection dialog, and any other exception shows a generic upload error. Without an
     * exception, the first server meta message is shown as a toast if it is not empty; with
     * neither, nothing is shown.
     */
    private void handleUploadError(ServerAction action) {
        ServerResponse response = action.getResponse();
        if (action.getException() != null) {
            if (action.getException() instanceof UnknownHostException ||
                    action.getException() instanceof SocketException) {
                application.getDialogHelper()
                        .showNoConnectionDialog((DefaultDialogListener) null);
            } else {
                application.getDialogHelper().showErrorDialog(application.getString(StringIds.photo_upload_failed));
            }
        } else if (response.getMeta() != null && !TextUtils.isEmpty(response.getMeta().getFirstMessage())) {
            showToast(response.getMeta().getFirstMessage());
        }
    }

    private void postProgressVisibility(boolean isShow, String tag) {
        BusEventChangeProgressVisibility event = isShow ? BusEventChangeProgressVisibility.showProgressEnabledUi(tag) :
                BusEventChangeProgressVisibility.hideProgress(tag);
        application.getEventBus().post(event);
    }

    @SuppressWarnings("unused")
    public void onEvent(ProfileBlockEvent event) {
        handlePhotoEvent(modeMain);
    }

    @SuppressWarnings("unused")
    public void onEvent(ProfileSelectedFromListEvent event) {
        handlePhotoEvent(modeSecondary);
        // The camera result arrives later through onActivityResult, where uploadPhoto(uri, false)
        // sends the photo to this stored profile.
        profile = event.getProfile();
    }

    /**
     * Without write storage permission, the permission is requested with code 134 for the main
     * mode or 135 for the secondary mode, and the method returns. onEvent(PermissionResultEvent)
     * calls it again with the same mode once the permission is granted.
     */
    private void handlePhotoEvent(int mode) {
        BaseActivity activity = application.getNavigationManager().getCurrentActivity();
        if (!ActivityUtils.hasWriteStoragePermission(activity)) {
            // the request codes are matched again in onEvent(PermissionResultEvent)
            switch (mode) {
                case modeMain:
                    ActivityUtils.requestWriteStoragePermission(activity, 134);
                    break;
                case modeSecondary:
                    ActivityUtils.requestWriteStoragePermission(activity, 135);
                    break;
            }
            return;
        }
        switch (mode) {
            case modeMain:
                if (hasPhotoSlotsAvailable()) {
                    FileUtils.takePhoto(activity);
                } else {
                    showToast(StringIds.no_more_photos_available);
                }
                break;
            case modeSecondary:
                FileUtils.takePhotoToSend(activity);
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(PermissionResultEvent event) {
        // Results for other request codes are ignored, and so are all results while the permission
        // is still missing.
        if (!ActivityUtils.hasWriteStoragePermission(application.getNavigationManager().getCurrentActivity())) {
            return;
        }
        switch (event.getRequestCode()) {
            case 134:
                handlePhotoEvent(modeMain);
                break;
            case 135:
                handlePhotoEvent(modeSecondary);
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ProfileSelectedFromMapEvent event) {
        profile = event.getProfile();
        handleGalleryEvent(modeSecondary);
    }

    @SuppressWarnings("unused")
    public void onEvent(ProfileShareEvent event) {
        handleGalleryEvent(modeMain);
    }

    private void handleGalleryEvent(int mode) {
        BaseActivity activity = application.getNavigationManager().getCurrentActivity();
        // The method returns right after asking for permission, so the gallery pick must be
        // started by a later call.
        if (!ActivityUtils.hasReadStoragePermission(activity)) {
            ActivityUtils.requestReadStoragePermission(activity);
            return;
        }
        switch (mode) {
            case modeMain:
                if (hasPhotoSlotsAvailable()) {
                    FileUtils.pickFromGallery(activity);
                } else {
                    showToast(StringIds.no_more_photos_available);
                }
                break;
            case modeSecondary:
                FileUtils.pickFromGalleryToSend(activity);
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ProfileReportEvent event) {
        if (hasPhotoSlotsAvailable()) {
            application.getNavigationManager().showAddPhotoScreen();
        } else {
            showToast(StringIds.no_more_photos_available);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ProfileVisitEvent event) {
        if (hasPhotoSlotsAvailable()) {
            application.getNavigationManager().showPhotoGalleryScreen();
        } else {
            showToast(StringIds.no_more_photos_available);
        }
    }

    /**
     * The listener is notified first, on every call. With no current activity, the whole result is
     * stored and replayed from onResume. Otherwise request code 1 uploads the photo to the stored
     * target or to the own profile, and code 4 opens the upload dialog for the Uri. Non-OK results
     * and other codes do nothing beyond the pending toast.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        BaseActivity activity = application.getNavigationManager().getCurrentActivity();
        if (listener != null) {
            listener.onPreResult();
        }
        if (activity == null) {
            // no activity yet: keep the result and replay it in onResume
            pendingResult = new PendingResult(this, requestCode, resultCode, data);
        } else {
            Uri uri;
            pendingResult = null;
            switch (requestCode) {
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        uri = getUriFromIntent(data);
                        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                            uploadPhoto(uri, false);
                        }
                    }
                    break;
                case 4:
                    if (resultCode == Activity.RESULT_OK) {
                        uri = getUriFromIntent(data);
                        application.getDialogHelper().showUploadPhotoDialog(uri);
                    }
                    break;
            }
            // pendingRequestCode is a string resource id. It is shown once as a toast and then
            // reset to 0, which means none is pending.
            if (pendingRequestCode != 0) {
                showToast(pendingRequestCode);
                pendingRequestCode = 0;
            }
        }
    }

    private Uri getUriFromIntent(Intent data){
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        // When the intent is null or carries no Uri, the Uri that FileUtils holds for the captured
        // photo is used, so a camera result can still be uploaded.
        uri = uri == null ? FileUtils.getCapturedPhotoUri() : uri;
        return uri;
    }

    /**
     * The pending toast and the replayed result run before registerEvents. After that, progress
     * under logTag is shown again if an earlier upload has not reported back.
     */
    public void onResume() {
        if (pendingRequestCode != 0) {
            showToast(pendingRequestCode);
            pendingRequestCode = 0;
        }
        replayPendingResult();

        registerEvents();

        if (uploadInProgress) {
            postProgressVisibility(true, logTag);
        }
    }

    public void onPause() {
        pendingRequestCode = 0;
        subscribeEvents();
    }

    // keeps only the upload result subscription while paused
    private void subscribeEvents() {
        // While paused, only UploadPhotoAction stays registered, so an own-profile upload that
        // finishes in the background still clears uploadInProgress and its progress. Bus events
        // and other server actions are not received.
        application.getNetworkManager().unregisterServerActions(this);
        application.getNetworkManager().registerServerAction(this, UploadPhotoAction.class);
        application.getEventBus().unregister(this);
    }

    private void registerEvents() {
        // Dropping the paused subscriptions first means each resume starts from the same state
        // before all handlers are registered.
        subscribeEvents();
        application.getNetworkManager().registerServerActions(this);
        application.getEventBus().register(this);
    }

    private void replayPendingResult() {
        if (pendingResult != null) {
            onActivityResult(pendingResult.requestCode, pendingResult.resultCode, pendingResult.data);
        }
    }

    public void showToast(int resId) {
        final String resString = application.getResources().getString(resId);
        Toast.makeText(application, resString, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
    }

    public void uploadPhoto(Uri uri) {
        startUpload(uri, true, null);
    }

    /**
     * The extension is the text from the last dot, lowercased; a dot at index 0, or no dot at all,
     * gives no extension. For example, the name "cat.GIF" gives index 3 and extension ".gif",
     * which is in the list, so the method returns true.
     */
    private boolean isAllowedExtension(String uri) {
        String name = FileUtils.getFileName(application, Uri.parse(uri));
        String extension = "";
        boolean isAllowed = false;
        int i = name.lastIndexOf(".");
        if (i > 0) {
            extension = name.substring(i).toLowerCase();
            isAllowed = allowedExtensions.contains(extension);
        }
        return isAllowed;
    }

    public void uploadPhoto(Uri uri, boolean withNotification) {
        startUpload(uri, withNotification, profile);
    }

    private void startUpload(Uri uri, boolean withNotification, Profile forProfile) {
        String uriString = uri.toString();
        if (isAllowedExtension(uriString)) {
            Toast.makeText(application, application.getString(StringIds.unallowed_image_extension), Toast.LENGTH_SHORT).show();
        } else {
            // The Uri plus the current time in milliseconds forms a per-upload tag, which is
            // passed to the network call and used to show progress.
            String unique = uriString + System.currentTimeMillis() + "";
            // uploadPhoto(Uri) passes null here, so only uploadPhoto(Uri, boolean) can send to the
            // stored profile; the field is cleared after that send.
            if (forProfile != null) {
                application.getNetworkManager()
                        .uploadPhotoToSend(uriString, withNotification, profile, unique);
                profile = null;
            } else {
                application.getNetworkManager().uploadPhoto(uri.toString(), unique);
            }
            postProgressVisibility(true, unique);
            uploadInProgress = true;
        }
    }

    public void setProfileForPhoto(Profile profile, String uri) {
        this.profile = profile;
        application.getDialogHelper().showUploadPhotoDialog(Uri.parse(uri));
    }

    public void uploadPhotoIfRoomAvailable(String uri) {
        if (hasPhotoSlotsAvailable()) {
            uploadPhoto(Uri.parse(uri));
        } else {
            showToast(StringIds.no_more_photos_available);
        }
    }

    /**
     * Progress stays under logTag until onServerAction(ProfileAction) sees the own-profile
     * response and hides it, so the spinner covers the profile refresh.
     */
    private void finishUpload() {
        postProgressVisibility(true, logTag);
        application.getNetworkManager().requestOwnProfile();
    }

    @SuppressWarnings("unused")
    private void onServerAction(ProfileAction profileAction) {
        if (profileAction.isOwnProfileRequest()) {
            postProgressVisibility(false, logTag);
        }
    }

    /**
     * A null photo list counts as room. With the limit of 20, a profile with 19 photos gives true
     * and one with 20 gives false.
     */
    public boolean hasPhotoSlotsAvailable() {
        Profile ownProfile = application.getUserManager().getCurrentUserProfile();
        int photosMax = 20;
        return ownProfile.getPhotos() == null ||
                ownProfile.getPhotos().size() < photosMax;
    }

    public void addPhoto(Uri uri) {
        uploadPhoto(uri);
    }

    public void sendPhoto(Profile profile, String uri) {
        setProfileForPhoto(profile, uri);
    }

    public void startPhotoUpload(boolean showChooser) {
        application.getFragmentMediator().openPhotoUpload(showChooser);
    }

    public void uploadPhoto(String uri) {
        uploadPhoto(Uri.parse(uri));
    }
}

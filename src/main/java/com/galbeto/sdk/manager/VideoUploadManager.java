/*
 * Lets the user record or pick a video for their own profile or for another profile, uploads the
 * file and reacts to the server's answer. Profile events and permission results go through
 * chooseVideoSource, which opens recorders, or selectVideoSource, which opens pickers.
 * onActivityResult turns request code 5 into an own-profile upload and code 6 into a send to
 * targetProfile. While no activity is current it stores the result in pendingResult instead.
 * Upload responses hide progress, report success or the error, refresh the own profile and delete
 * captured files. Network and bus registration happens only in onResume and is undone in onPause.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.events.profile.ProfileClosedEvent;
import com.galbeto.sdk.events.profile.ProfileCountEvent;
import com.galbeto.sdk.events.profile.ProfileOpenedEvent;
import com.galbeto.sdk.events.profile.ProfileRefreshEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;
import com.galbeto.sdk.util.ActivityUtils;
import com.galbeto.sdk.util.FileUtils;
import com.galbeto.sdk.util.Logger;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.UploadVideoAction;
import tn.phoenix.api.actions.UploadVideoToSendAction;

public class VideoUploadManager {
    private static final String TAG = VideoUploadManager.class.getName();
    private DatingApplication application;
    /**
     * CAPTURE_VIDEO leads to the profile recorder or picker, behind a canUploadVideo check.
     * PICK_VIDEO leads to the chat recorder or picker.
     */
    private final int CAPTURE_VIDEO = 0;
    private final int PICK_VIDEO = 1;
    /**
     * Set while an upload is in flight so that onResume can show the progress indicator again;
     * either upload response clears it.
     */
    private boolean uploading;
    private VideoUploadListener listener;
    /**
     * Set when a result arrives without a current activity. It is replayed on the next onResume
     * and cleared once it is handled.
     */
    private PendingVideoResult pendingResult;
    /**
     * The recipient read when a request code 6 result arrives. The profile events and
     * sendVideoToProfile set it, and uploadVideo clears it.
     */
    private Profile targetProfile;

    public VideoUploadManager(DatingApplication application) {
        this.application = application;
    }

    public void onServerAction(UploadVideoAction action) {
        uploading = false;
        // Both the per-upload tag and TAG are hidden, because progress may be showing under either
        // one.
        setProgressVisible(false, action.getTag().toString());
        setProgressVisible(false, TAG);
        if (action.isSuccess()) {
            showUploadSuccess();
        } else {
            showUploadError(action);
        }
        // Only captured recordings are deleted, after success and failure alike; picked files are
        // left in place.
        if (action.isCaptured()) {
            File file = new File(action.getVideoPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void onServerAction(UploadVideoToSendAction action) {
        uploading = false;

        setProgressVisible(false, action.getTag().toString());
        setProgressVisible(false, TAG);

        if (action.isSuccess()) {
            // Unlike UploadVideoAction, success shows no dialog here and goes straight to the
            // profile refresh.
            refreshAfterUpload();
        } else {
            showUploadError(action);
        }
        if (action.isCaptured()) {
            File file = new File(action.getVideoPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void setListener(VideoUploadListener listener) {
        this.listener = listener;
    }

    private void showUploadSuccess() {
        application.getDialogManager().showMessageDialog((String) null, (DefaultDialogListener) null, application.getString(StringIds.video_upload_success));
        refreshAfterUpload();
    }

    /**
     * With no exception, the server meta decides the toast. An unknown-host or socket exception
     * opens the no-connection dialog, and any other exception opens a generic error dialog.
     */
    private void showUploadError(ServerAction action) {
        ServerResponse response = action.getResponse();
        if (action.getException() == null) {
            if (response.getMeta() != null) {
                String videoLimit = "maximum user videos reached";
                String firstMessageByKey = response.getMeta().getFirstMessageByKey("errors");
                // The exact text "maximum user videos reached" under the "errors" key is tracked
                // in analytics and shown as the video-limit toast. Otherwise the first meta
                // message is shown, or a generic toast when that message is empty.
                if (videoLimit.equals(firstMessageByKey)) {
                    application.getAnalytics().trackEvent(GATracking.CustomEvent.VIA_VIDEOPROFILE4_OK);
                    application.getAnalytics().trackEvent(GATracking.CustomEvent.VIA_PAYMENT_TRACK);
                    showToastResource(StringIds.video_send_error_video_limit);
                } else if (!TextUtils.isEmpty(response.getMeta().getFirstMessage())) {
                    showToast(response.getMeta().getFirstMessage());
                } else {
                    showToastResource(StringIds.video_send_error_something_wrong);
                }
            } else {
                showToastResource(StringIds.video_send_error_something_wrong);
            }
        } else if (action.getException() instanceof UnknownHostException
                || action.getException() instanceof SocketException) {
            application.getDialogManager().showNoConnectionDialog((DefaultDialogListener)null);
        } else {
            application.getDialogManager().showErrorDialog(application.getString(StringIds.video_send_error_something_wrong));
        }
    }

    private void refreshAfterUpload() {
        // Shown under TAG until the own-profile response arrives, when
        // onServerAction(ProfileAction) hides it.
        setProgressVisible(true, TAG);
        application.getNetworkManager().requestOwnProfile();
    }

    private void onServerAction(ProfileAction profileAction) {
        // Other profile requests leave the indicator as it is.
        if (profileAction.isOwnProfileRequest()) {
            setProgressVisible(false, TAG);
        }
    }

    public boolean canUploadVideo() {
        // No current user means false, and a null video list means true. Otherwise settings must
        // exist and the count must be under the limit: with a limit of 3, two videos give true and
        // three give false.
        Profile profile = application.getUserManager().getCurrentUser();
        return profile != null && (profile.getVideos() == null
                || (profile.getVideoSettings() != null && profile.getVideos().size() < profile.getVideoSettings().getLimit()));
    }

    public int getMinVideoDurationMs() {
        Profile profile = application.getUserManager().getCurrentUser();
        if (profile != null && profile.getVideoSettings() != null) {
            // The setting is treated as seconds, so 10 becomes 10000 ms. Without a user or
            // settings the minimum is 6000 ms.
            return (int) (profile.getVideoSettings().getMinLenghth() * 1000L);
        } else {
            return 6000;
        }
    }

    public int getMaxVideoDurationMs() {
        Profile profile = application.getUserManager().getCurrentUser();
        if (profile != null && profile.getVideoSettings() != null) {
            // Same seconds-to-milliseconds conversion; the fallback maximum is 30000 ms.
            return (int) (profile.getVideoSettings().getMaxLenghth() * 1000L);
        } else {
            return 30000;
        }
    }

    public int getMaxVideoSizeBytes() {
        Profile profile = application.getUserManager().getCurrentUser();
        if (profile != null && profile.getVideoSettings() != null) {
            return profile.getVideoSettings().getMaxSize();
        } else {
            // The fallback is 100 MiB, that is 104,857,600 bytes.
            return 100 * 1024 * 1024;
        }
    }

    private void chooseVideoSource(int which) {
        BaseActivity currentActivity = application.getUiManager().getCurrentActivity();
        // Without record permission, the request uses code 138 for capture or 137 for pick, and
        // onEvent(PermissionResultEvent) maps those codes back to the same choice.
        if (ActivityUtils.hasRecordPermissions(currentActivity)) {
            switch (which) {
                case CAPTURE_VIDEO:
                    // Capture is for the own profile, so the video limit is checked before the
                    // recorder opens.
                    if (canUploadVideo()) {
                        FileUtils.openProfileVideoRecorder(currentActivity);
                    } else {
                        showToastResource(StringIds.video_send_error_video_limit);
                    }
                    break;
                case PICK_VIDEO:
                    FileUtils.openChatVideoRecorder(currentActivity);
                    break;
            }
        } else {
            switch (which) {
                case CAPTURE_VIDEO:
                    ActivityUtils.requestRecordPermissions(currentActivity, 138);
                    break;
                case PICK_VIDEO:
                    ActivityUtils.requestRecordPermissions(currentActivity, 137);
                    break;
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseActivity currentActivity = application.getUiManager().getCurrentActivity();

        // The listener hears about every result first, even one that is then deferred.
        if (listener != null) {
            listener.onResultReceived();
        }
        // With no current activity, the result is stored and handled again by onResume through
        // restorePendingResult.
        if (currentActivity == null) {
            pendingResult = new PendingVideoResult(this, requestCode, resultCode, data);
            return;
        }

        // Cleared before handling so that a replayed result is not processed a second time.
        pendingResult = null;
        switch (requestCode) {
            // Code 5 uploads to the own profile with captured set to true; code 6 sends to
            // targetProfile.
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // The path comes from the result URI when there is one, otherwise from the
                    // "video_url" extra. An empty path starts nothing.
                    Uri uri = data.getData();
                    String filePath;
                    if (uri != null) {
                        filePath = uri.toString();
                    } else {
                        filePath = data.getStringExtra("video_url");
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        uploadVideo(filePath, true);
                    }
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    String filePath;
                    if (uri != null) {
                        filePath = uri.toString();
                    } else {
                        filePath = data.getStringExtra("video_url");
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        // targetProfile was set by the profile event that opened the recorder or
                        // picker.
                        sendVideoToProfile(filePath, targetProfile);
                    }
                }
                break;
        }
    }

    public void onEvent(PermissionResultEvent event) {
        // Permission results are ignored unless the current activity is ready, because the
        // recorder or picker needs one.
        if (ActivityUtils.isActivityReady(application.getUiManager().getCurrentActivity())) {
            switch (event.getRequestCode()) {
                case 137:
                    chooseVideoSource(PICK_VIDEO);
                    break;
                case 138:
                    chooseVideoSource(CAPTURE_VIDEO);
                    break;
            }
        }
    }

    public void onEvent(ProfileCountEvent event) {
        // Opens the own-profile picker, subject to the limit check in selectVideoSource.
        selectVideoSource(CAPTURE_VIDEO);
    }

    public void onEvent(ProfileRefreshEvent event) {
        chooseVideoSource(CAPTURE_VIDEO);
    }

    public void onEvent(ProfileClosedEvent event) {
        selectVideoSource(PICK_VIDEO);
        // Set right after the picker launches, which is still before its result can come back
        // through onActivityResult.
        targetProfile = event.getProfile();
    }

    public void onEvent(ProfileOpenedEvent event) {
        chooseVideoSource(PICK_VIDEO);
        targetProfile = event.getProfile();
    }

    private void selectVideoSource(int which) {
        BaseActivity currentActivity = application.getUiManager().getCurrentActivity();
        if (ActivityUtils.hasPickPermissions(currentActivity)) {
            switch (which) {
                case CAPTURE_VIDEO:
                    if (canUploadVideo()) {
                        FileUtils.openProfileVideoPicker(currentActivity);
                    } else {
                        showToastResource(StringIds.video_send_error_video_limit);
                    }
                    break;
                case PICK_VIDEO:
                    FileUtils.openChatVideoPicker(currentActivity);
                    break;
            }
        } else {
            ActivityUtils.requestPickPermissions(currentActivity);
        }
    }

    private void restorePendingResult() {
        // onActivityResult either handles the result and clears pendingResult, or stores it again
        // if there is still no activity.
        if (pendingResult != null) {
            onActivityResult(pendingResult.requestCode, pendingResult.resultCode, pendingResult.data);
        }
    }

    public void onResume() {
        // The stored result is replayed before listeners are registered again, so it is handled
        // even though it arrived while they were off.
        restorePendingResult();
        registerListeners();
        // Shows progress again for an upload still in flight after the pause.
        if (uploading) {
            setProgressVisible(true, TAG);
        }
    }

    public void onPause() {
        unregisterListeners();
    }

    private void unregisterListeners() {
        application.getNetworkManager().unregister(this);
        application.getEventBus().unregister(this);
    }

    private void registerListeners() {
        // Unregistering first keeps a repeated onResume from registering this object twice.
        unregisterListeners();
        application.getNetworkManager().register(this);
        application.getEventBus().register(this);
    }

    private void setProgressVisible(boolean visible, String tag) {
        BusEventChangeProgressVisibility event = visible ? BusEventChangeProgressVisibility.showProgressEnabledUi(tag)
                : BusEventChangeProgressVisibility.hideProgress(tag);
        // Posted as a sticky event so the latest visibility is kept for subscribers that register
        // later.
        application.getEventBus().postSticky(event);
    }

    /**
     * Reads the duration metadata in milliseconds. Any failure, including missing metadata that
     * makes parseLong throw, is reported and 0 is returned.
     */
    public static long getVideoDurationMs(Context context, Uri videoUri) {
        long duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, videoUri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(time);
        } catch (Throwable e) {
            Logger.reportException(context, e);
        }
        return duration;
    }

    public void uploadVideoFile(String filePath) {
        uploadVideo(filePath, false);
    }

    public void uploadVideo(String filePath, boolean captured) {
        if (canUploadVideo()) {
            // The file path plus the current millis gives each upload its own progress tag;
            // "clip.mp4" at 1234 ms becomes "clip.mp41234".
            String tag = filePath + System.currentTimeMillis();
            application.getNetworkManager().uploadVideo(filePath, captured, tag);
            setProgressVisible(true, tag);
            // An own-profile upload has no recipient, so a recipient left over from an earlier
            // send is cleared.
            targetProfile = null;
            // Set once the network call is issued; the matching onServerAction clears it.
            uploading = true;
        } else {
            showToastResource(StringIds.video_send_error_video_limit);
        }
    }

    public void sendVideoToProfile(String filePath, Profile profile) {
        targetProfile = profile;
        String tag = filePath + System.currentTimeMillis();
        // Passes captured as false, unlike the request code 5 upload path.
        application.getNetworkManager().uploadVideoToSend(filePath, targetProfile, false, tag);
        setProgressVisible(true, tag);
        uploading = true;
    }

    public void showToastResource(int stringRes) {
        String message = application.getResources().getString(stringRes);
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
    }

    public void sendVideo(String filePath, Profile profile) {
        sendVideoToProfile(filePath, profile);
    }

    /**
     * Brings the video file to the device; a FileDownloadedEvent tells when it is there
     */
    public void loadVideo(String videoUrl) {
        application.getResourceManager().ensureFileDownloaded(videoUrl);
    }
}

/*
 * Static helpers that check Android runtime permissions and, before asking the system for them,
 * show an explanatory dialog whose positive button starts the system request through a small
 * listener object. onRequestPermissionsResult records permissions the user denied with "don't ask
 * again" in the application's preferences. Later request methods consult that record and either
 * show a blocked-permissions dialog or do nothing. Camera is only added when the app's manifest
 * declares it. Results reach other code as a PermissionResultEvent on the application's event bus,
 * and Google Play services availability checks are also kept here.
 */
package com.galbeto.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.dialog.DefaultDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class ActivityUtils
{

	/**
	 * Asks for write storage, plus camera when the manifest lists it. If any of these was blocked
	 * earlier, it shows their short names instead of asking. The request code travels through the
	 * dialog listener to the system request, so the caller can match the later result event.
	 */
	public static void requestWriteStoragePermission(Activity activity, int requestCode)
	{
		// The cast assumes the activity's application is a DatingApplication; any other
		// application type throws ClassCastException here.
		DatingApplication application = (DatingApplication) activity.getApplication();
		String[] cameraPermissions;
		if (isPermissionRequested(activity, Manifest.permission.CAMERA)) {
			cameraPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
		} else {
			cameraPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
		}

		if (anyPermissionBlocked(application, cameraPermissions)) {
			application.getDialogHelper().showPermissionsBlockedDialog(buildPermissionList(cameraPermissions));
		} else {
			String message = application.getResources().getString(StringIds.dialog_ask_open_external_camera_permission_description);
			CameraPermissionRequest cameraRequest = new CameraPermissionRequest(activity, cameraPermissions, requestCode);
			application.getDialogHelper().showDialog(null, cameraRequest, null, message, new DefaultDialog.ButtonType[]{DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE});
		}
	}

	/**
	 * Same flow as requestWriteStoragePermission with RECORD_AUDIO added. For example, with camera
	 * declared the list is write storage, camera, record audio, and the blocked dialog shows those
	 * three short names joined by a comma and line break.
	 */
	public static void requestRecordPermissions(Activity activity, int requestCode)
	{
		DatingApplication application = (DatingApplication) activity.getApplication();
		String[] cameraPermissions;
		if (isPermissionRequested(activity, Manifest.permission.CAMERA)) {
			cameraPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
		} else {
			cameraPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
		}

		if (anyPermissionBlocked(application, cameraPermissions)) {
			application.getDialogHelper().showPermissionsBlockedDialog(buildPermissionList(cameraPermissions));
		} else {
			String message = application.getResources().getString(StringIds.dialog_ask_record_audio_permission);
			AudioPermissionRequest audioRequest = new AudioPermissionRequest(activity, cameraPermissions, requestCode);
			application.getDialogHelper().showDialog(null, audioRequest, null, message, new DefaultDialog.ButtonType[]{DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE});
		}
	}

	/**
	 * Unlike the write variants it takes no request code, so GalleryPermissionRequest chooses the
	 * code the system request uses.
	 */
	public static void requestReadStoragePermission(Activity activity)
	{
		String[] galleryPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

		DatingApplication application = (DatingApplication) activity.getApplication();
		if (anyPermissionBlocked(application, galleryPermissions)) {
			application.getDialogHelper().showPermissionsBlockedDialog(buildPermissionList(galleryPermissions));
		} else {
			String message = application.getResources().getString(StringIds.dialog_ask_use_gallery_permission_description);
			GalleryPermissionRequest galleryRequest = new GalleryPermissionRequest(activity, galleryPermissions);
			application.getDialogHelper().showDialog(null, galleryRequest, null, message, new DefaultDialog.ButtonType[]{DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE});
		}
	}

	/**
	 * Asks for write storage behind the recent-videos message. When that permission is blocked it
	 * silently does nothing rather than showing the blocked dialog.
	 */
	public static void requestPermissions(Activity activity)
	{
		String[] galleryPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

		DatingApplication application = (DatingApplication) activity.getApplication();
		if (!anyPermissionBlocked(application, galleryPermissions)) {
			String message = application.getResources().getString(StringIds.dialog_ask_show_recent_videos_permission_description);
			RecentVideosPermissionRequest videosPermissionRequest = new RecentVideosPermissionRequest(activity, galleryPermissions);
			application.getDialogHelper().showDialog(null, videosPermissionRequest, null, message, new DefaultDialog.ButtonType[]{DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE});
		}
	}

	/**
	 * Same as requestPermissions but shown with the recent-photos message.
	 */
	public static void requestPhotoPermissions(Activity activity)
	{
		String[] galleryPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

		DatingApplication application = (DatingApplication) activity.getApplication();
		if (!anyPermissionBlocked(application, galleryPermissions)) {
			String message = application.getResources().getString(StringIds.dialog_ask_show_recent_photos_permission_description);
			RecentPhotosPermissionRequest recentPhotosPermissionRequest = new RecentPhotosPermissionRequest(activity, galleryPermissions);
			application.getDialogHelper().showDialog(null, recentPhotosPermissionRequest, null, message, new DefaultDialog.ButtonType[]{DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE});
		}
	}

	/**
	 * Asks for coarse location through the helper's own location dialog. A blocked permission
	 * means no dialog at all, and the system request uses the fixed code set in
	 * LocationPermissionRequest.
	 */
	public static void requestLocationPermission(Activity activity) {
		String[] galleryPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

		DatingApplication application = (DatingApplication) activity.getApplication();
		if (!anyPermissionBlocked(application, galleryPermissions)) {
			LocationPermissionRequest locationPermissionRequest = new LocationPermissionRequest(activity, galleryPermissions);
			application.getDialogHelper().showLocationPermissionDialog(locationPermissionRequest);
		}
	}

	/**
	 * Camera only counts when the manifest declares it, so an app without the camera permission
	 * needs just write storage here.
	 */
	public static boolean hasCameraCapturePermissions(Activity activity)
	{
		return hasWriteStoragePermission(activity) &&
				(!isPermissionRequested(activity, Manifest.permission.CAMERA) || isCameraPermissionGranted(activity));
	}

	/**
	 * Write storage and record audio are always required; camera is required only when declared in
	 * the manifest.
	 */
	public static boolean hasRecordPermissions(Activity activity)
	{
		return hasWriteStoragePermission(activity) && hasRecordAudioPermission(activity) &&
				(!isPermissionRequested(activity, Manifest.permission.CAMERA) || isCameraPermissionGranted(activity));
	}

	public static boolean isCameraPermissionGranted(Activity activity)
	{
		return ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasRecordAudioPermission(Activity activity)
	{
		return ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasReadStoragePermission(Activity activity)
	{
		return ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasWriteStoragePermission(Activity activity)
	{
		return ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isLocationPermissionGranted(Activity activity) {
		return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * hasPhotoPermissions and hasPermissions are both just the write storage check.
	 */
	public static boolean hasPhotoPermissions(Activity activity)
	{
		return hasWriteStoragePermission(activity);
	}

	public static boolean hasPermissions(Activity activity)
	{
		return hasWriteStoragePermission(activity);
	}

	/**
	 * Picking relies on read storage, so hasPickPermissions and requestPickPermissions pair with
	 * the read variants.
	 */
	public static boolean hasPickPermissions(Activity activity)
	{
		return hasReadStoragePermission(activity);
	}

	public static void requestPickPermissions(Activity activity)
	{
		requestReadStoragePermission(activity);
	}

	/**
	 * A null activity is reported as not ready rather than throwing.
	 */
	public static boolean isActivityReady(BaseActivity activity)
	{
		return activity != null && activity.isActivityResumed();
	}

	/**
	 * True only when Play services reports SUCCESS; every other status, including ones the user
	 * could fix, counts as not complete.
	 */
	public static boolean isSetupComplete(Activity activity)
	{
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
	}

	public static void showSetupPrompt(Activity activity)
	{
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		int result = availability.isGooglePlayServicesAvailable(activity);
		// Only errors that Play services says the user can resolve get a dialog; others are
		// ignored. The dialog is built with request code 0.
		if (availability.isUserResolvableError(result)) {
			availability.getErrorDialog(activity, result, 0).show();
		}
	}


	/**
	 * Expects the activity's permission callback arguments, with permissions and grantResults of
	 * equal length, because entries are read pairwise by index.
	 */
	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
	{
		DatingApplication application = (DatingApplication) activity.getApplication();
		for (int i = 0; i < permissions.length; i++) {
			int result = grantResults[i];
			String permission = permissions[i];

			if (result != PackageManager.PERMISSION_GRANTED) {
				// denied with "don't ask again": remember it as blocked
				boolean blocked = !activity.shouldShowRequestPermissionRationale(permission);
				// The flag is only ever set to true in this class, so later requests for that
				// permission go to the blocked dialog or are skipped.
				if (blocked) {
					application.getPreferences().setPermissionBlocked(permission, true);
				}
			}
		}
		// Posted after the blocked flags are saved and for every result, granted or not, so
		// subscribers receive the raw arrays together with the request code.
		application.getEventBus().post(new PermissionResultEvent(requestCode, permissions, grantResults));
	}

	/**
	 * Stops at the first permission that the preferences mark as blocked; an empty array yields
	 * false.
	 */
	private static boolean anyPermissionBlocked(DatingApplication application, String[] permissions)
	{
		boolean anyBlocked = false;
		for (String permission : permissions) {
			if (application.getPreferences().isPermissionBlocked(permission)) {
				anyBlocked = true;
				break;
			}
		}
		return anyBlocked;
	}

	/**
	 * Needs at least one permission, since index 0 is read unconditionally. For example, the write
	 * storage and camera permissions become WRITE_EXTERNAL_STORAGE, a comma and line break, then
	 * CAMERA.
	 */
	private static String buildPermissionList(String[] permissions)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(permissionShortName(permissions[0]));
		for (int i = 1; i < permissions.length; i++) {
			sb.append(",\n");
			sb.append(permissionShortName(permissions[i]));
		}
		return sb.toString();
	}

	/**
	 * Keeps the text after the last dot; with no dot, lastIndexOf gives -1 and the whole string
	 * comes back.
	 */
	private static String permissionShortName(String permission)
	{
		int index = permission.lastIndexOf(".");
		return permission.substring(index + 1);
	}

	/**
	 * Reads the app's own requested-permissions list from the package manager, meaning the
	 * manifest declarations, not whether they are granted. A failed lookup is logged and treated
	 * as not requested.
	 */
	public static boolean isPermissionRequested(Context context, String permission)
	{
		boolean isRequested = false;
		PackageInfo info;
		String packageName = context.getPackageName();
		try {
			info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
			String[] permissions = info.requestedPermissions;
			// requestedPermissions can be null when the manifest declares no permissions, which
			// counts as not requested.
			if (permissions != null && permissions.length > 0) {
				for (String requestedPermission : permissions) {
					if (requestedPermission.equals(permission)) {
						isRequested = true;
						break;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logException(e);
		}

		return isRequested;
	}

}

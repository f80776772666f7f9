/*
 * Resolves file or content Uris to a path or display name, and launches camera, gallery and video
 * activities for a result. Each public launcher pair calls one private helper whose boolean picks
 * the request code: 4 or 1 for images, 6 or 5 for videos. Photo capture inserts a new MediaStore
 * image entry and keeps its Uri in a static field. getCapturedPhotoUri returns that Uri once and
 * clears it, so it belongs after the capture result, and a newer capture overwrites the Uri.
 */
package com.galbeto.sdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.CursorLoader;
import android.widget.Toast;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.module.uploadvideo.activity.CaptureVideoActivity;

public class FileUtils
{

	private FileUtils()
	{
	}

	/**
	 * File Uris return their path directly. Other Uris query the DATA column synchronously through
	 * loadInBackground and return the first row's value, or an empty string when there are no
	 * rows.
	 */
	public static String getPathFromUri(Context context, Uri uri)
	{
		String path;
		if (uri.getScheme().equals("file")) {
			path = uri.getPath();
		} else {
			String[] projection = {MediaStore.Images.Media.DATA};
			CursorLoader cl = new CursorLoader(context, uri, projection, null, null, null);
			Cursor cursor = cl.loadInBackground();
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {
				path = cursor.getString(column_index);
			} else {
				path = "";
			}
		}
		return path;
	}

	/**
	 * Prefers the provider's display name, then the last path segment, then an empty string, so
	 * null is never returned.
	 */
	public static String getFileName(Context context, Uri uri)
	{
		String name = null;
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					name = cursor.getString(0);
				}
				cursor.close();
			}
		}
		if (name == null) {
			name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
		}
		return name;
	}

	public static void takePhoto(final Activity activity)
	{
		launchImageCapture(activity, true);
	}

	public static void takePhotoToSend(final Activity activity)
	{
		launchImageCapture(activity, false);
	}

	/**
	 * True maps to request code 4 and false to 1. Nothing launches when the builder returned null
	 * because storage was unmounted.
	 */
	private static void launchImageCapture(Activity activity, boolean fullRes)
	{
		Intent intent = buildImageCaptureIntent(activity);
		if (intent != null) {
			try {
				if (fullRes) {
					activity.startActivityForResult(intent, 4);
				} else {
					activity.startActivityForResult(intent, 1);
				}
			} catch (ActivityNotFoundException ex) {
				Logger.logException(ex);
				showCaptureError(activity);
			}
		}
	}

	public static void openChatVideoRecorder(final Activity activity)
	{
		launchVideoCapture(activity, true);
	}

	public static void openProfileVideoRecorder(final Activity activity)
	{
		launchVideoCapture(activity, false);
	}

	/**
	 * True maps to 6 and false to 5, the same codes the video chooser uses, so recorded and picked
	 * videos arrive under one code.
	 */
	private static void launchVideoCapture(Activity activity, boolean fullRes)
	{
		Intent videoIntent = new Intent(activity, CaptureVideoActivity.class);
		try {
			if (fullRes) {
				activity.startActivityForResult(videoIntent, 6);
			} else {
				activity.startActivityForResult(videoIntent, 5);
			}
		} catch (ActivityNotFoundException ex) {
			Logger.logException(ex);
			showCaptureError(activity);
		}
	}

	/**
	 * Destination of the last launched capture, written by buildImageCaptureIntent and cleared by
	 * getCapturedPhotoUri.
	 */
	private static Uri capturedImageUri;

	private static Intent buildImageCaptureIntent(Activity activity)
	{
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DESCRIPTION, activity.getString(StringIds.self_profile_photo_take_new));
		Intent intent = null;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// The camera app writes the full image to this Uri via EXTRA_OUTPUT.
			capturedImageUri = activity.getContentResolver().insert(uri, values);
			intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
		} else {
			Toast.makeText(activity, StringIds.error_media_capture_storage, Toast.LENGTH_LONG).show();
		}
		return intent;
	}

	public static void pickFromGallery(Activity activity)
	{
		launchImagePicker(activity, true);
	}

	public static void pickFromGalleryToSend(Activity activity)
	{
		launchImagePicker(activity, false);
	}

	/**
	 * Uses the same 4/1 codes as photo capture, so picked and captured photos share one result
	 * path.
	 */
	private static void launchImagePicker(Activity activity, boolean fullRes)
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		if (fullRes) {
			activity.startActivityForResult(intent, 4);
		} else {
			activity.startActivityForResult(intent, 1);
		}
	}

	public static void openChatVideoPicker(final Activity activity)
	{
		launchVideoChooser(activity, true);
	}

	public static void openProfileVideoPicker(final Activity activity)
	{
		launchVideoChooser(activity, false);
	}

	private static void launchVideoChooser(Activity activity, boolean fullRes)
	{
		Intent chooseVideoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		// The chooser lets the user select which app handles the pick.
		chooseVideoIntent = Intent.createChooser(chooseVideoIntent, activity.getString(StringIds.choose_video));
		if (fullRes) {
			activity.startActivityForResult(chooseVideoIntent, 6);
		} else {
			activity.startActivityForResult(chooseVideoIntent, 5);
		}
	}

	private static void showCaptureError(Context context)
	{
		Toast.makeText(context, StringIds.error_occurred_try_again, Toast.LENGTH_LONG).show();
	}

	/**
	 * A second call returns null until another capture is launched.
	 */
	public static Uri getCapturedPhotoUri()
	{
		Uri capturedImage = capturedImageUri;
		capturedImageUri = null;
		return capturedImage;
	}
}

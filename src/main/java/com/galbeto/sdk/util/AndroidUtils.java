/*
 * Static Android helpers grouped in one class: date formatting and UTC parsing, screen size,
 * password checks, debug-only resource and class checks, intent resolution, a recolored snackbar,
 * CPU count from sysfs, and camera lookup by facing. Two static formatters are shared: a number
 * format configured once in the static block, and an ISO date parser created on first use.
 */
package com.galbeto.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.ViewIds;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AndroidUtils {
	/**
	 * Shared, mutable number format; the static block below sets a '.' decimal separator, a space
	 * grouping separator and up to 8 fraction digits.
	 */
	public static DecimalFormat decimalFormat = (DecimalFormat)DecimalFormat.getNumberInstance();
	/**
	 * Created lazily by parseIsoDate and reused on every later call.
	 */
	private static SimpleDateFormat dateFormat;
	static {
		DecimalFormatSymbols otherSymbols = decimalFormat.getDecimalFormatSymbols();
		otherSymbols.setDecimalSeparator('.');
		otherSymbols.setGroupingSeparator(' ');
		decimalFormat.setMaximumFractionDigits(8);
		decimalFormat.setDecimalFormatSymbols(otherSymbols);
	}

	public static String formatDate(long date, Context context) {
		java.text.DateFormat dateFormatLocal = DateFormat.getMediumDateFormat(context);
		Date date2 = new Date(date);
		return dateFormatLocal.format(date2);
	}

	public static int getScreenWidth(Context ctx) {
		return getDisplaySize(ctx).x;
	}

	public static int getScreenHeight(Context ctx) {
		return getDisplaySize(ctx).y;
	}

	/**
	 * Both screen getters query the default display each call, so each returns the size at that
	 * moment.
	 */
	private static Point getDisplaySize(Context ctx) {
		WindowManager windowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	/**
	 * Parses "yyyy-MM-dd'T'HH:mm:ss" as UTC and returns epoch milliseconds; on a parse failure it
	 * logs and returns 0, so callers cannot tell a failure from the epoch itself.
	 */
	public static long parseIsoDate(Context ctx, String dateStr) {
		long result = 0;

		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", AppInitializer.getLocale(ctx));
		}

		try {
			// The time zone is set on every call because the parser is a shared static instance.
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = dateFormat.parse(dateStr);
			result = date.getTime();
		} catch (ParseException e) {
			Logger.logException(e);
		}

		return result;
	}

	/**
	 * Debug builds only: looks up the class named by the package name plus
	 * ".ui.activity.MainActivity" and logs if it is absent, without throwing.
	 */
	public static void checkMainActivity(Context ctx) {
		if (!Logger.isDebug()) return;

		String packageName = ctx.getPackageName();
		try {
			Class.forName(packageName + ".ui.activity.MainActivity");
		} catch (ClassNotFoundException e) {
			Logger.logException(e);
		}
	}

	/**
	 * Removes HTML from a String.
	 *
	 * @param html the String from which HTML is stripped
	 * @return plain text without HTML
	 */
	public static String stripHtml(final String html) {
		@SuppressWarnings("deprecation")
		final Spanned parsedHtml = Html.fromHtml(html);

		return parsedHtml.toString();
	}

	public static boolean isValidPassword(Context context, String password) {
		// Rejects null or empty input, lengths outside the min and max integer resources (both
		// inclusive), and input that is only whitespace.
		return !TextUtils.isEmpty(password) && password.length() >= getPasswordMinLength(context) && password.length() <= getPasswordMaxLength(context) && password.trim().length() != 0;
	}

	public static int getPasswordMinLength(Context context) {
		return context.getResources().getInteger(IntegerRes.Loginregistration_Password_MinLength);
	}

	public static int getPasswordMaxLength(Context context) {
		return context.getResources().getInteger(IntegerRes.Loginregistration_Password_MaxLength);
	}

	public static void doNothing(Context context) {
	}

	/**
	 * Only in debug builds: throws with the resource entry name when the string resource resolves
	 * to empty; release builds return at once.
	 */
	public static void requireNonEmptyString(Context context, int stringResId) {
		if (!Logger.isDebug() || !TextUtils.isEmpty(context.getString(stringResId))) return;

		throw new RuntimeException(context.getResources().getResourceEntryName(stringResId) + " is empty");
	}

	public static boolean isIntentResolvable(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		// Null from resolveActivity means no activity matches the intent with the default-only
		// flag.
		return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
	}

	public static void showSnackbar(@NonNull View targetView, @StringRes int messageRes, int duration) {
		Snackbar snackbar = Snackbar.make(targetView, messageRes, duration);
		((TextView)snackbar.getView().findViewById(ViewIds.snackbar_text)).setTextColor(targetView.getResources().getColor(ColorResourceIds.snackbar_text_color));
		snackbar.show();
	}

	/**
	 * Reads the first line of the sysfs "present" file and falls back to 1 if the file is missing,
	 * unreadable or has no dash.
	 */
	public static int getCpuCount() {
		int cpuCount = 1;
		InputStream is = null;
		try {
			is = new FileInputStream("/sys/devices/system/cpu/present");
			BufferedReader buf = new BufferedReader(new InputStreamReader(is));
			String fstLine = buf.readLine();
			// the file holds a range such as "0-3"
			if (fstLine.indexOf("-") != -1) {
				// The text after the first two characters is taken as the highest CPU index, so
				// "0-3" gives 3 + 1 = 4.
				cpuCount = Integer.valueOf(fstLine.substring(2)) + 1;
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		}

		return cpuCount;
	}

	/**
	 * True only when a front-facing camera exists; a device with back cameras only returns false.
	 */
	public static boolean isCameraAvailable(Context context) {
		return findFrontCameraId(context) != -1;
	}

	/**
	 * Returns the lowest index whose facing is front, or -1 when none matches or there are no
	 * cameras.
	 */
	public static int findFrontCameraId(Context ctx) {
		int result = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo);
			if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
				result = i;
				break;
			}
		}

		return result;
	}

	public static int getBackCameraId() {
		return findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	public static int getFrontCameraId() {
		return findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	/**
	 * Shared by the front and back getters; reuses one CameraInfo across the loop and returns the
	 * first matching index, or -1.
	 */
	private static int findCameraIdByFacing(int facing) {
		int result = -1;

		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo camInfo = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, camInfo);
			if (camInfo.facing == facing) {
				result = i;
				break;
			}
		}

		return result;
	}
}

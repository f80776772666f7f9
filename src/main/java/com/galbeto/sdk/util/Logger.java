/*
 * Wraps android.util.Log behind one enabled check and forwards exceptions and custom events to
 * Crashlytics and Answers when a boolean resource allows it. init reads the app's
 * BuildConfig.DEBUG by reflection to set forced logging and stores the caller's allowLogging flag;
 * both feed isLoggingEnabled, so calls made before init use the field defaults. Most short-named
 * methods are aliases that route to logDebug, logInfo, logWarning or the three-argument logError.
 * A static block may open a dated CSV file under external storage for appending.
 */
package com.galbeto.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.galbeto.sdk.BoolRes;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;

public class Logger
{

	private static boolean forceLogging = false;
	private static boolean logOutputAllowed = true;
	private static boolean fileLoggingEnabled = false;

	static FileWriter logWriter;
	static File logFile;

	/**
	 * Runs once when the class first loads, so it sees the flag values of that moment. An existing
	 * day file is opened in append mode; a missing one is created first.
	 */
	static
	{
		if (isLoggingEnabled()) {
			if(fileLoggingEnabled) {
				logFile = createLogFile();
				if(!logFile.exists()){
					try {
						logFile.createNewFile();
						logWriter = new FileWriter(logFile);
					} catch (IOException e) {
						logError("Debug", "Couldn't create log file: " + logFile.getAbsolutePath(), e);
					}
				}else{
					try {
						logWriter = new FileWriter(logFile, true);
					} catch (IOException e) {
						logError("Debug", "Couldn't create file writer: " + logFile.getAbsolutePath(), e);
					}
				}
			}
		}
	}

	/**
	 * Builds a path under a .Debug folder in external storage, named by day, month and two-digit
	 * year, giving one file per day. A failing mkdir is only logged.
	 */
	private static File createLogFile() {
		String date = DateFormat.format("dd-MM-yy", System.currentTimeMillis()).toString();
		String parentDirPath = String.format("%s/.Debug", Environment.getExternalStorageDirectory());
		File parentDir = new File(parentDirPath);
		if(!parentDir.exists()){
			try{
				parentDir.mkdir();
			}catch(Exception e){
				Log.e("Debug","Couldn't create parent dir: ", e);
			}
		}
		String fileName = String.format("%s/%s-track.csv", parentDir, date);
		return new File(fileName);
	}

	public static void logDebug(String tag, String message){
		if(isLoggingEnabled()){
			android.util.Log.d(tag, message);
		}
	}

	public static void logInfo(String tag, String message){
		if(isLoggingEnabled()){
			android.util.Log.i(tag, message);
		}
	}

	public static void logWarning(String tag, String message){
		if(isLoggingEnabled()){
			android.util.Log.w(tag, message);
		}
	}

	public static void log(String tag, String message){
		logDebug(tag, message);
	}

	public static void d(String tag, String message){
		logDebug(tag, message);
	}

	public static void debug(String tag, String message){
		logDebug(tag, message);
	}

	public static void info(String tag, String message){
		logInfo(tag, message);
	}

	public static void warn(String tag, String message){
		logWarning(tag, message);
	}

	public static void error(String tag, String message){
		logErrorMessage(tag, message);
	}

	/**
	 * Uses the throwable's string form as the message and also passes it so Log.e prints the stack
	 * trace.
	 */
	public static void log(Throwable exception){
		logError("Exception", String.valueOf(exception), exception);
	}

	public static void logError(String tag, String message){
		logErrorMessage(tag, message);
	}

	/**
	 * Hands a null throwable to the three-argument form, which Log.e accepts.
	 */
	public static void logErrorMessage(String tag, String message){
		logError(tag, message, null);

	}

	public static void logError(String tag, String message, Throwable exception){
		if(isLoggingEnabled()){
			android.util.Log.e(tag, message, exception);
		}
	}

	public static boolean isForceLogging()
	{
		return forceLogging;
	}

	/**
	 * isDebug, isDebugMode, isDebugEnabled and isTester all return the forced-logging flag.
	 */
	public static boolean isDebug()
	{
		return isForceLogging();
	}

	public static boolean isDebugMode()
	{
		return isForceLogging();
	}

	public static boolean isDebugEnabled()
	{
		return isForceLogging();
	}

	public static boolean isTester()
	{
		return isForceLogging();
	}

	private static boolean isLoggingEnabled(){
		return isForceLogging() || !logOutputAllowed;
	}

	/**
	 * Turns forced logging on or off; file logging follows the same flag.
	 */
	private static void setForceLogging(boolean forceLogging)
	{
		Logger.forceLogging = forceLogging;
		fileLoggingEnabled = forceLogging;
	}

	/**
	 * Loads BuildConfig from the app's package by name. If the class or its DEBUG field is missing
	 * or inaccessible, it logs the message and answers false.
	 */
	private static boolean isDebugBuild(Context context){
		boolean isDebugMode = false;
		try {
			Class buildConfig = Class.forName(context.getPackageName()+".BuildConfig");
			Field debug = buildConfig.getField("DEBUG");
			isDebugMode = (Boolean) debug.get(null);
		} catch (ClassNotFoundException e) {
			Log.d("Debug" , e.getMessage());
		} catch (NoSuchFieldException e) {
			Log.d("Debug" , e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d("Debug" , e.getMessage());
		}
		return isDebugMode;
	}

	/**
	 * Until this runs, forced logging stays off and output stays allowed, as set by the field
	 * initializers.
	 */
	public static void init(Context context, boolean allowLogging)
	{
		setForceLogging(isDebugBuild(context));
		logOutputAllowed = allowLogging;
	}

	/**
	 * Logs only the exception's string form, without a stack trace, and ignores null.
	 */
	public static void logException(Exception ex)
	{
		if (isLoggingEnabled() && ex != null) {
			android.util.Log.e("Exception", ex.toString());
		}
	}

	/**
	 * Writes to the log first and then, independently of the log check, hands the throwable to
	 * crash reporting.
	 */
	public static void logException(Context context, Throwable exception)
	{
		logError("Exception", String.valueOf(exception), exception);
		reportException(context, exception);
	}

	public static void reportException(Context context, Throwable exception)
	{
		// Crash reporting is skipped while forced logging is on and when the fabric_enabled
		// boolean resource is false.
		if (!isForceLogging() && context.getResources().getBoolean(BoolRes.fabric_enabled)) {
			Crashlytics.getInstance().core.logException(exception);
		}
	}

	public static void logCustomEvent(Context context, String message)
	{
		// Same gate as reportException: no custom event when forced logging is on or
		// fabric_enabled is false.
		if (!isForceLogging() && context.getResources().getBoolean(BoolRes.fabric_enabled)) {
			Answers.getInstance().logCustom(new CustomEvent(message));
		}
	}
}

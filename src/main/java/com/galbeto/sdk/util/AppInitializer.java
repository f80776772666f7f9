package com.galbeto.sdk.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Application-wide date and time formats, set up once from the device's locale and clock settings.
 */
public class AppInitializer {

    private static AppInitializer instance;

    public static DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    public static DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    protected static DateFormat todayFormat = new SimpleDateFormat("HH:mm");
    protected static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public static void init(Context context) {
        Locale locale = getLocale(context);
        String timePattern = android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        TIME_FORMAT = new SimpleDateFormat(timePattern, locale);
        timeFormat = new SimpleDateFormat(timePattern, locale);
        todayFormat = new SimpleDateFormat(timePattern, locale);
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    protected boolean isToday(long date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public String format(long date) {
        return isToday(date) ? todayFormat.format(date) : dateFormat.format(date);
    }

    public String formatDate(long date) {
        return dateFormat.format(date);
    }

    public String formatTime(long date) {
        return timeFormat.format(date);
    }
}

/*
 * Formats timestamps for lists. Today's times use the inherited today format, and other days use a
 * short day and month, such as "5 Mar" in an English locale.
 */
package com.galbeto.sdk.tmpl.material.format;

import com.galbeto.sdk.util.AppInitializer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateFormatter extends AppInitializer {

    private static DateFormatter instance;
    protected static DateFormat dayMonthFormat;

    static {
        // Built once at class load, using the default locale at that moment.
        dayMonthFormat = new SimpleDateFormat("d MMM");
    }

    public static DateFormatter getInstance() {
        if(instance == null) {
            instance = new DateFormatter();
        }

        return instance;
    }

    @Override
    public String format(long date){
        return isToday(date) ? todayFormat.format(date) : dayMonthFormat.format(date);
    }

}

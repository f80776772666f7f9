package com.galbeto.sdk.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.Calendar;

public class DateUtils2 {

    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 100;

    /**
     * Whether a person born at the given time is between the minimum and the maximum allowed age today.
     */
    public static boolean isBirthdayAllowed(long birthday) {
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -MIN_AGE);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -MAX_AGE);
        return birthday <= latest.getTimeInMillis() && birthday >= earliest.getTimeInMillis();
    }

    public static boolean isAllowed(long birthday) {
        return isBirthdayAllowed(birthday);
    }

    /**
     * Returns the text with every occurrence of the part shown in bold.
     */
    public static CharSequence highlight(String text, String part) {
        SpannableString spannable = new SpannableString(text);
        if (part != null && !part.isEmpty()) {
            int start = text.indexOf(part);
            while (start >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(part, start + part.length());
            }
        }
        return spannable;
    }

    public static String join(String first, String second) {
        return first + " " + second;
    }
}

/*
 * Turns a one-letter period code into a localized suffix of the form "/ <unit>". "D", "W" and "M"
 * map to the day, week and month strings.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.content.Context;

import com.galbeto.sdk.StringIds;

public class PaymentPeriodFormatter {

    private final Context context;

    public PaymentPeriodFormatter(Context context) {
        this.context = context;
    }

    public String format(String periodType) {
        int resId = 0;
        // Matching is case-sensitive; only the three uppercase codes select a string.
        switch (periodType) {
            case "D":
                resId = StringIds.payment_day;
                break;
            case "W":
                resId = StringIds.payment_week;
                break;
            case "M":
                resId = StringIds.payment_month;
        }
        // The unit comes from resources, so for "M" the result is "/ " followed by the
        // payment_month string.
        return String.format("/ %s", context.getString(resId));
    }
}

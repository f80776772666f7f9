// Stand-in for Google's AdWords conversion tracking library, which no registry serves: a reported conversion goes to
// the device log instead of the AdWords service.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
            boolean isRepeatable) {
        Log.d("AdWordsConversion", "conversion " + conversionId + " label=" + label + " value=" + value
                + " repeatable=" + isRepeatable);
    }
}

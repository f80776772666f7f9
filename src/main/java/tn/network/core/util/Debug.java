/*
 * Debug logging wrapper around Android's Log. A flag set at construction gates every call. Debug
 * messages longer than the size limit are split into pieces so each log line stays bounded.
 */
package tn.network.core.util;

import android.util.Log;

public class Debug {
    private static final String TAG = "PhoenixAPI";
    private static final int MAX_LONG_SIZE = 1000;

    private final boolean enabled;

    public Debug(boolean enabled) {
        this.enabled = enabled;
    }

    public void logD(String text) {
        logD(TAG, text);
    }

    public void logD(String tag, String text) {
        if (enabled) {
            // Splitting example: a 2500-char text gives chunkCount 2, so the loop logs 0–1000,
            // 1000–2000, and on i=2 max is 3000, which is past the end, so it logs 2000–2500.
            if (text.length() > MAX_LONG_SIZE) {
                int chunkCount = text.length() / MAX_LONG_SIZE;
                for (int i = 0; i <= chunkCount; i++) {
                    int max = MAX_LONG_SIZE * (i + 1);
                    if (max >= text.length()) {
                        Log.d(tag, text.substring(MAX_LONG_SIZE * i, text.length()));
                    } else {
                        Log.d(tag, text.substring(MAX_LONG_SIZE * i, max));
                    }
                }
            } else {
                Log.d(tag, text);
            }
        }
    }

    /**
     * Error messages always use the default tag and are not split into chunks.
     */
    public void logE(String text) {
        if (enabled)
            Log.e(TAG, text);
    }

    public boolean isEnabled() {
        return enabled;
    }
}

/*
 * Handles a broadcast that carries a URL-encoded referrer extra and pulls a refresh_token
 * parameter out of it. The decoded referrer is searched for the key, and the text after it up to
 * the next ampersand is taken as the token. The token is stored in the default shared preferences
 * and posted on the default EventBus. Nothing happens when the extra is missing or empty, or when
 * it yields an empty token.
 */
package tn.phoenix.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;

import tn.network.core.models.messages.RefreshTokenReceivedEvent;

public class RefreshTokenReceiver extends BroadcastReceiver {

    private static final String TAG = "Token Receiver";
    private static final String URL_KEY_REFERRER = "referrer";
    private static final String REFRESH_TOKEN_KEY = "refresh_token";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(URL_KEY_REFERRER) && !TextUtils.isEmpty(bundle.getString(URL_KEY_REFERRER))) {
            // Decoding happens before the split, so an encoded %26 is treated as a separator; the
            // one-argument decode uses the platform default charset.
            String referrer = URLDecoder.decode(bundle.getString(URL_KEY_REFERRER));
            StringBuilder stringBuilder = new StringBuilder();
            // Only the token collected in the builder is kept; the returned remainder is
            // discarded.
            extractRefreshToken(referrer, stringBuilder);
            referrer = stringBuilder.toString();

            if (!TextUtils.isEmpty(referrer)) {
                // commit() writes synchronously, so the value is saved before the event is posted.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("refresh_token_key", referrer).commit();
                EventBus.getDefault().post(new RefreshTokenReceivedEvent(referrer));
            }
        }
    }

    /**
     * Appends to cut_val the text from one character past the first key match up to the next
     * ampersand or the end, skipping whatever separator follows the key, and returns the referrer
     * without that parameter. Example: for "a=1&refresh_token=xyz&b=2", idx is 4 and idx_et is 21,
     * so cut_val gets "xyz" and the result is "a=1&b=2".
     */
    private String extractRefreshToken(String original_str, StringBuilder cut_val) {
            int idx = original_str.indexOf(REFRESH_TOKEN_KEY);
            if (idx >= 0) {
                StringBuilder str_sb = new StringBuilder();
                int idx_et = original_str.indexOf("&", idx + REFRESH_TOKEN_KEY.length());

                if (idx > 0) str_sb.append(original_str.substring(0, idx));
                if (idx_et > 0) str_sb.append(original_str.substring(idx_et + 1, original_str.length()));
                // Done after the remainder is built, because a negative index there means nothing
                // follows the token; the token then runs to the end of the string.
                if (idx_et < 0) idx_et = original_str.length();
                cut_val.append(original_str.substring(idx + REFRESH_TOKEN_KEY.length() + 1, idx_et));

                // When the key was the last parameter, the prefix still ends with the ampersand
                // before it, which is removed: "a=1&refresh_token=xyz" leaves "a=1".
                if (str_sb.length() > 0 && str_sb.charAt(str_sb.length() -1) == '&') {
                    str_sb.deleteCharAt(str_sb.length() -1);
                }
                original_str = str_sb.toString();
            }
        return original_str;
    }
}

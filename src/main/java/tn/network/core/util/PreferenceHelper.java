package tn.network.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Key-value storage in a named SharedPreferences file; values stored as encoded are kept Base64-encoded
 */
public class PreferenceHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void storeValue(String key, String value, boolean encoded) {
        String stored = encoded && value != null ? Base64.encodeToString(value.getBytes(UTF_8), Base64.NO_WRAP) : value;
        preferences.edit().putString(key, stored).commit();
    }

    protected String getStringValue(String key, boolean encoded) {
        String stored = preferences.getString(key, null);
        return encoded && stored != null ? new String(Base64.decode(stored, Base64.NO_WRAP), UTF_8) : stored;
    }

    protected boolean hasStoredValue(String key) {
        return preferences.contains(key);
    }

    protected void removeValue(String key) {
        preferences.edit().remove(key).commit();
    }
}

/*
 * Gives subclasses typed access to the app's default SharedPreferences, storing every value as a
 * string that can be encrypted with CryptoUtils. Getters read through getStoredString, decrypt
 * when asked, and then parse the text; a missing key yields null, 0, false or the given default.
 * Writes, removals and re-encryption commit synchronously.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.galbeto.sdk.util.CryptoUtils;

public abstract class PreferencesStore {

    private SharedPreferences preferences;

    protected PreferencesStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected String getStoredString(String propertyName, boolean isEncrypted) {
        String value = preferences.getString(propertyName, null);
        if (isEncrypted && value != null) {
            value = CryptoUtils.decrypt(value, false);
        }
        return value;
    }

    protected String getStoredStringOrDefault(String propertyName, boolean isEncrypted,
                String defaultValue) {
        String value = getStoredString(propertyName, isEncrypted);
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    protected long getStoredLong(String propertyName, boolean isEncrypted) {
        String stringValue = getStoredString(propertyName, isEncrypted);
        // Long.valueOf throws NumberFormatException on stored text that is not a whole number; the
        // same holds for Integer.valueOf in getStoredInt.
        long longValue = stringValue == null ? 0 : Long.valueOf(stringValue);
        return longValue;
    }

    protected int getStoredInt(String propertyName, boolean isEncrypted) {
        String stringValue = getStoredString(propertyName, isEncrypted);
        int intValue = stringValue == null ? 0 : Integer.valueOf(stringValue);
        return intValue;
    }

    protected boolean getStoredBoolean(String propertyName, boolean isEncrypted) {
        return getStoredBooleanOrDefault(propertyName, isEncrypted, false);
    }

    protected boolean getStoredBooleanOrDefault(String propertyName, boolean isEncrypted,
                                                      boolean defaultValue) {
        String stringValue = getStoredString(propertyName, isEncrypted);
        // Boolean.valueOf gives true only for "true" in any case. Any other stored text reads as
        // false, not as the default.
        boolean booleanValue = stringValue != null ? Boolean.valueOf(stringValue) : defaultValue;
        return booleanValue;
    }

    protected <U> void putStored(String propertyName, U value, boolean isEncrypted) {
        // String.valueOf turns a null value into the text "null", which later reads back as that
        // text rather than as a missing value.
        String stringValue = isEncrypted ? CryptoUtils.encrypt(String.valueOf(value)) : String.valueOf(value);
        preferences.edit().putString(propertyName, stringValue).commit();
    }

    protected <U> void removeStored(String propertyName) {
        preferences.edit().remove(propertyName).commit();
    }

    protected void reencryptStored(String... propertyNames) {
        String value;
        String reencodedValue;
        SharedPreferences.Editor editor = preferences.edit();
        for (String property : propertyNames) {
            value = preferences.getString(property, null);
            // Missing and empty entries are skipped. Each remaining value is read with the decrypt
            // flag set to true and written back through encrypt, all in one editor that is
            // committed once at the end.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            value = CryptoUtils.decrypt(value, true);
            reencodedValue = CryptoUtils.encrypt(value);
            editor.remove(property).putString(property, reencodedValue);
        }
        editor.commit();
    }
}

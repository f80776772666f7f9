package com.galbeto.sdk.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored preference values. Values written by older versions used a legacy key and
 * are read with {@code decrypt(value, true)} before being re-encrypted with the current key.
 */
public class CryptoUtils {

    private static final String TAG = "CryptoUtils";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String KEY_SEED = "galbeto.sdk.preferences.v2";
    private static final String LEGACY_KEY_SEED = "galbeto.sdk.preferences";

    public static String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(KEY_SEED));
            byte[] encrypted = cipher.doFinal(value.getBytes(UTF8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Logger.logError(TAG, "encrypt failed", e);
            return null;
        }
    }

    public static String decrypt(String value, boolean legacy) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, buildKey(legacy ? LEGACY_KEY_SEED : KEY_SEED));
            byte[] decrypted = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
            return new String(decrypted, UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.logError(TAG, "decrypt failed", e);
            return null;
        }
    }

    private static SecretKeySpec buildKey(String seed) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(UTF8));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, key.length);
        return new SecretKeySpec(key, "AES");
    }
}

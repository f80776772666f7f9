/*
 * Returns the lowercase hex MD5 digest of a string.
 */
package tn.phoenix.api.utilities;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PhoenixUtils {

    public static String getMDFive(String str) {
        MessageDigest messageDigest;
        // This stays empty when MD5 is unavailable.
        String md5 = "";
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // between platforms.
            messageDigest.update(str.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff makes a byte such as -1 print as "ff", giving two characters
                // per byte and 32 in total.
                buffer.append(String.format("%02x", bytes[i] & 0xff));
            }
            md5 = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }
}

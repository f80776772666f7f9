/*
 * Static helpers that derive device identifiers and read package details. The three id methods
 * each mix string hash codes of Android id, MAC, IMEI, SIM serial, device name or build serial
 * into a UUID and then format it differently: with a prefix, as a CRC32 decimal, or as bare hex.
 * getPackageInfo reports the app version or a bundle id, and setPackageName can override the
 * bundle id beforehand.
 */
package tn.network.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;
import java.util.zip.CRC32;

public class DeviceUtils {

    /**
     * Override for the bundle id; while empty, the real package name is reported instead.
     */
    private static String packageName = "";


    // ********************************************************************
    // DEVICE IDS                                                         *
    // ********************************************************************

    // "FF"-prefixed id built from the MAC address (or android id), device name,
    // IMEI and SIM serial; empty when IMEI or SIM serial is unavailable
    public static String createDeviceId(Context context) {
        // Concatenating with "" turns a null from the system into the text "null", so the empty
        // checks below only trigger when an exception skipped the assignment.
        String deviceId;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info;
            if (wifi != null && (info = wifi.getConnectionInfo()) != null) {
                deviceId = "" + info.getMacAddress();
            } else {
                deviceId = "" + androidId;
            }
        } catch (Exception e) {
            // Any failure while reading wifi info leaves the id empty, and the check below then
            // falls back to the Android id.
            deviceId = "";
        }

        String simNumber = "";
        String imeiNumber = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imeiNumber = "" + manager.getDeviceId();
            simNumber = "" + manager.getSimSerialNumber();
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "" + androidId;
        }
        if (TextUtils.isEmpty(imeiNumber)) {
            return "";
        }
        if (TextUtils.isEmpty(simNumber)) {
            return "";
        }

        // The high 64 bits come from the int hash of id plus device name; the low bits put the
        // IMEI hash in the upper 32 bits and OR in the SIM hash.
        UUID uuid = new UUID(
                (deviceId + getDeviceName()).hashCode(),
                (((long) imeiNumber.hashCode()) << 32) | simNumber.hashCode());
        return "FF" + uuid.toString();
    }

    public static String getDeviceIdCRC32(Context context) {
        String deviceId;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The manager is fetched outside the try, but a null manager fails inside it on first use,
        // which leaves IMEI and SIM empty and returns "".
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String simNumber = "";
        String imeiNumber = "";
        try {
            simNumber = "" + manager.getSimSerialNumber();
            imeiNumber = "" + manager.getDeviceId();
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(imeiNumber)) {
            return "";
        }
        if (TextUtils.isEmpty(simNumber)) {
            return "";
        }

        // Same layout as createDeviceId, except the high bits hash only the Android id, without
        // MAC or device name.
        UUID uuid = new UUID(
                androidId.hashCode(),
                (((long) imeiNumber.hashCode()) << 32) | simNumber.hashCode());
        deviceId = uuid.toString();
        CRC32 crc = new CRC32();
        crc.update(deviceId.getBytes());
        // CRC32 yields an unsigned 32-bit value, so the text is a decimal from 0 to 4294967295.
        return String.valueOf(crc.getValue());
    }


    public static void setPackageName(String name){
        packageName = name;
    }


    public static String getDeviceIdHex(Context context) {
        String deviceId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Needs no telephony data: it combines the Android id hash with the build serial hash.
        UUID uuid = new UUID(
                deviceId.hashCode(),
                Build.SERIAL.hashCode());

        // Stripping the four dashes from the 36-char UUID text leaves 32 hex characters.
        return uuid.toString().replace("-", "");
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: manufacturer "acme" with model "acme X1" gives "Acme X1",
        // and model "X1" gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns "" for null or empty input and leaves a string alone when it already starts upper
     * case.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    /**
     * Returns null when the package manager is missing, the package lookup fails, or the field is
     * not handled by the switch.
     */
    public static String getPackageInfo(Context context, PackageInfoField packageInfoField) {
        String field = null;
        try {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                switch (packageInfoField) {
                    case APP_VERSION:
                        field = info.versionName;
                        break;
                    case BUNDLE_ID:
                        // An override set through setPackageName wins over the installed package
                        // name.
                        field = packageName.isEmpty() ? info.packageName : packageName;
                        break;
                    default:
                        break;
                }
            }
        } catch (
                PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return field;
    }

    public enum PackageInfoField {
        APP_VERSION,
        BUNDLE_ID
    }

}

/*
 * Collects device and install details for install-tracking requests to one fixed path, marked
 * secure. Callers set the advertising id and the root, emulator and debug flags through the
 * setters before parameters are built. The protected addBaseRequestParams then puts those values
 * into the parameter map, together with package info, session device ids and the Android ID;
 * subclasses decide when it runs.
 */
package tn.phoenix.api.actions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Base class for install tracking requests
 */
public abstract class BaseTrackInstallAction extends ServerAction<ServerResponse> {

    /**
     * Used to read package info, the installed APK path and the Android ID.
     */
    private Context context;
    /**
     * Null until setAdid is called; it is sent as idfa only when non-empty.
     */
    private String adid; // Advertising ID
    /**
     * All three flags default to false; root and emulator are always sent as "1" or "0", while
     * debug only adds test=1 when true.
     */
    private boolean isRoot;
    private boolean isEmulator;
    private boolean isDebug;


    public BaseTrackInstallAction(Context context) {
        this.context = context;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    @Override
    public String getUrl() {
        return "/track/installAndroid";
    }

    /**
     * Device ids and the adid are added only when non-empty, so the server may receive them
     * absent. If the package lookup or the encoding fails, the exception is printed and the method
     * returns. The map then keeps only the entries put before the failure.
     */
    protected void addBaseRequestParams(Map<String, ParamValue<?>> params, ServerSession session) {
        try {
            // Flag 0 requests no extra package data; only the version name, the package name and
            // the install time are read.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            final String versionName = pInfo.versionName;
            params.put("appVersion", new SingleParamValue<String>(versionName));
            params.put("bundleId", new SingleParamValue<String>(pInfo.packageName));
            // os and deviceType both carry the same fixed value.
            params.put("os", new SingleParamValue<String>("android"));
            params.put("deviceType", new SingleParamValue<String>("android"));
            String deviceId = session.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                params.put("deviceId", new SingleParamValue<String>(deviceId));
            }
            String deviceIdMultisite = session.getDeviceIDMultisite();
            if (!TextUtils.isEmpty(deviceIdMultisite)) {
                params.put("migratedDeviceId", new SingleParamValue<String>(deviceIdMultisite));
            }
            if (!TextUtils.isEmpty(adid)) {
                params.put("idfa", new SingleParamValue<String>(adid));
            }
            // Unlike the other session ids, the hex id is put without an empty check.
            params.put("deviceIdHex", new SingleParamValue<String>(session.getDeviceIDHex()));
            long firstInstallTime;
            // SDK_INT > 8 means API 9 or later, where PackageInfo.firstInstallTime can be read.
            if (Build.VERSION.SDK_INT > 8) {
                firstInstallTime = pInfo.firstInstallTime;

            } else {
                //below API9 there is no such method to get installation time
                String appFile = context.getPackageManager().getApplicationInfo(pInfo.packageName, 0).sourceDir;
                // The APK's last-modified time, in epoch milliseconds, is used as an approximate
                // install time.
                firstInstallTime = new File(appFile).lastModified();
            }

            params.put("firstInstallTime", new SingleParamValue<Long>(firstInstallTime));
            // The Android ID is put without an empty check.
            String deviceAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            params.put("internalDeviceIdentifier", new SingleParamValue<String>(deviceAndroidId));

            if (this.isDebug) {
                params.put("test", new SingleParamValue<String>("1"));
            }
            params.put("isRoot", isRoot ? new SingleParamValue<String>("1") : new SingleParamValue<String>("0"));
            params.put("isEmulator", isEmulator ? new SingleParamValue<String>("1") : new SingleParamValue<String>("0"));
            // URL-encoded before it is stored, so dots stay as they are and a space would become
            // "+".
            String osVersion = URLEncoder.encode(android.os.Build.VERSION.RELEASE, "UTF-8");
            params.put("osVersion", new SingleParamValue<String>(osVersion));
        } catch (PackageManager.NameNotFoundException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public void setEmulator(boolean emulator) {
        isEmulator = emulator;
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public boolean isSecure() {
        return true;
    }
}

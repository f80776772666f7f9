package tn.phoenix.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import tn.network.core.models.data.AuthData;
import tn.network.core.util.DeviceUtils;

/**
 * The device ids and the tokens the server gave on login; kept by StorageManager between launches
 */
public class ServerSession {

    @Expose
    private String accessToken;

    @Expose
    private String refreshToken;

    @Expose
    private String tokenType;

    @Expose
    private String deviceId;

    @Expose
    private String deviceIDMultisite;

    @Expose
    private String deviceIDHex;

    ServerSession(Context context) {
        this.deviceId = DeviceUtils.createDeviceId(context);
        this.deviceIDMultisite = DeviceUtils.getDeviceIdCRC32(context);
        this.deviceIDHex = DeviceUtils.getDeviceIdHex(context);
    }

    void setAuthData(AuthData authData) {
        this.accessToken = authData.getAccessToken();
        this.refreshToken = authData.getRefreshToken();
        this.tokenType = authData.getTokenType();
    }

    void clear() {
        this.accessToken = null;
        this.refreshToken = null;
        this.tokenType = null;
    }

    public boolean isAlive() {
        return !TextUtils.isEmpty(accessToken);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return TextUtils.isEmpty(tokenType) ? "Bearer" : tokenType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIDMultisite() {
        return deviceIDMultisite;
    }

    public String getDeviceIDHex() {
        return deviceIDHex;
    }
}

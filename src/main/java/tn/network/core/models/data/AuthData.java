/*
 * Holds the token set that the auth endpoint returns in JSON. It also holds two flags: whether the
 * account is confirmed and whether the funnel is done. Only the refresh token and the funnel flag
 * have setters, so callers can update those two after parsing.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthData {

    /**
     * The JSON keys here are snake_case, so SerializedName maps them onto camelCase fields.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("is_confirmed")
    @Expose
    private boolean isConfirmed;
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;
    @SerializedName("token_type")
    @Expose
    private String tokenType;

    /**
     * This key is camelCase, unlike the other token fields, so its SerializedName repeats the
     * field name.
     */
    @SerializedName("isFunnelCompleted")
    @Expose
    private boolean isFunnelCompleted;

    /**
     *
     * @return
     * The accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     *
     * @return
     * The isConfirmed
     */
    public boolean isConfirmed() {
        return isConfirmed;
    }

    /**
     *
     * @return
     * The refreshToken
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Replaces the stored refresh token in place, so code holding this object sees the new value.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     *
     * @return
     * The tokenType
     */
    public String getTokenType() {
        return tokenType;
    }

    public boolean isFunnelCompleted() {
        return isFunnelCompleted;
    }

    public void setFunnelCompleted(boolean funnelCompleted) {
        isFunnelCompleted = funnelCompleted;
    }
}

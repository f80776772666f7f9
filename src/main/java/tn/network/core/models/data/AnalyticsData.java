/*
 * Holds analytics attributes for the current user as read from JSON, with getters only and no
 * setters. It covers the landing, login and registration channels, payment state and key dates.
 * Every value, flags and dates included, is kept as a raw string.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class AnalyticsData {

    @Expose
    private String landingId;
    @Expose
    private String gender;
    @Expose
    private String loginPlatform;
    @Expose
    private String loginActionWay;

    @Expose
    private String regActionWay;

    @Expose
    private String regSource;

    @Expose
    private String regPlatform;
    /**
     * everPaid is a string, not a boolean, so callers compare it as text.
     */
    @Expose
    private String everPaid;
    @Expose
    private String paidStatus;
    /**
     * Both dates stay in the server's string format; nothing here parses them.
     */
    @Expose
    private String registrationDate;
    @Expose
    private String confirmationDate;
    @Expose
    private String userId;

    public String getUserId() {
        return userId;
    }

    public String getLandingId() {
        return landingId;
    }

    public String getGender() {
        return gender;
    }

    public String getLoginPlatform() {
        return loginPlatform;
    }

    public String getLoginActionWay() {
        return loginActionWay;
    }

    public String getRegActionWay() {
        return regActionWay;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getRegPlatform() {
        return regPlatform;
    }

    public String getEverPaid() {
        return everPaid;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getConfirmationDate() {
        return confirmationDate;
    }
}

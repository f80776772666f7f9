package tn.phoenix.api.actions;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Registers a user: by e-mail and password, by a Facebook token, or completes the registration
 * of an already created user id (gender, birth date). Answers with the tokens of the new session.
 */
public class RegistrationAction extends AuthAction {

    private String login;
    private String password;
    private String optionalField;
    private Date birthDate;
    private String birthDateString;
    private Gender gender;
    private String location;
    private String screenName;
    private String gPlusToken;
    private String fbToken;
    private long fbTokenExpires;
    private String userId;
    private String orientation;
    private String trackingClientId;
    private boolean isTester;

    public RegistrationAction(String login, String password, String optionalField, Date birthDate, Gender gender,
                              String location, String screenName, String gPlusToken) {
        this.login = login;
        this.password = password;
        this.optionalField = optionalField;
        this.birthDate = birthDate;
        this.gender = gender;
        this.location = location;
        this.screenName = screenName;
        this.gPlusToken = gPlusToken;
    }

    public RegistrationAction(String login, String gPlusToken) {
        this.login = login;
        this.gPlusToken = gPlusToken;
    }

    public RegistrationAction(String fbToken, long fbTokenExpires) {
        this.fbToken = fbToken;
        this.fbTokenExpires = fbTokenExpires;
    }

    public RegistrationAction(String userId) {
        this.userId = userId;
    }

    public RegistrationAction(String userId, Gender gender) {
        this.userId = userId;
        this.gender = gender;
    }

    // birthDate: yyyy-MM-dd
    public RegistrationAction(String userId, String birthDate, Gender gender) {
        this.userId = userId;
        this.birthDateString = birthDate;
        this.gender = gender;
    }

    @Override
    public String getUrl() {
        return "/user/register";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        putIfNotEmpty(params, "userId", userId);
        putIfNotEmpty(params, "UserForm[email]", login);
        putIfNotEmpty(params, "UserForm[password]", password);
        putIfNotEmpty(params, "UserForm[optionalField]", optionalField);
        putIfNotEmpty(params, "UserForm[location]", location);
        putIfNotEmpty(params, "UserForm[screenname]", screenName);
        putIfNotEmpty(params, "UserForm[sexual_orientation]", orientation);
        if (gender != null) {
            params.put("UserForm[gender]", new SingleParamValue<String>(String.valueOf(gender.getIndex())));
        }
        if (birthDate != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(birthDate);
            params.put("UserForm[year]", new SingleParamValue<String>(String.valueOf(c.get(Calendar.YEAR))));
            params.put("UserForm[month]", new SingleParamValue<String>(String.valueOf(c.get(Calendar.MONTH) + 1)));
            params.put("UserForm[day]", new SingleParamValue<String>(String.valueOf(c.get(Calendar.DAY_OF_MONTH))));
        }
        putIfNotEmpty(params, "UserForm[birthday]", birthDateString);
        putIfNotEmpty(params, "gPlusToken", gPlusToken);
        if (!TextUtils.isEmpty(fbToken)) {
            params.put("fbToken", new SingleParamValue<String>(fbToken));
            params.put("fbTokenExpires", new SingleParamValue<String>(String.valueOf(fbTokenExpires)));
        }
        putIfNotEmpty(params, "trackingClientId", trackingClientId);
        if (isTester) {
            params.put("isTester", new SingleParamValue<String>("1"));
        }
    }

    private static void putIfNotEmpty(Map<String, ParamValue<?>> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, new SingleParamValue<String>(value));
        }
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getFbToken() {
        return fbToken;
    }

    public String getgPlusToken() {
        return gPlusToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setTrackingClientId(String trackingClientId) {
        this.trackingClientId = trackingClientId;
    }

    public void setIsTester(boolean isTester) {
        this.isTester = isTester;
    }
}

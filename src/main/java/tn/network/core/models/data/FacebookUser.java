package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import tn.network.core.models.ResponseKeys;
import tn.network.core.models.data.profile.Gender;

/**
 * User data read from the Facebook graph ("me" request)
 */
public class FacebookUser {

    @Expose
    @SerializedName(ResponseKeys.FACEBOOK_USER_ID)
    private long id;

    @Expose
    @SerializedName(ResponseKeys.FACEBOOK_USER_NAME)
    private String name;

    @Expose
    @SerializedName(ResponseKeys.FACEBOOK_USER_EMAIL)
    private String email;

    @Expose
    @SerializedName(ResponseKeys.FACEBOOK_USER_GENDER)
    private Gender gender;

    // MM/dd/yyyy
    @Expose
    @SerializedName(ResponseKeys.FACEBOOK_USER_BIRTHDAY)
    private String birthday;

    @Expose
    @SerializedName(ResponseKeys.FACEBOOK_USER_TARGET_GENDER)
    private List<Gender> interestedIn;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Gender getGender() {
        return gender;
    }

    public long getBirthday() {
        long time = 0;
        if (birthday != null) {
            try {
                time = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(birthday).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public Gender getInterestedIn() {
        return interestedIn == null || interestedIn.isEmpty() ? null : interestedIn.get(0);
    }
}

/*
 * Server message describing a wink from another user, with the sender's id, login, photo, age,
 * gender, location data and date. Gson fills the fields, and the class offers only getters.
 */
package tn.network.core.models.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import tn.network.core.models.data.profile.Gender;

public class WinkMessage extends ServerMessage {

    @Expose
    private int winkType;

    @Expose
    private String fromId;

    @Expose
    private String login;

    /**
     * Filled from the JSON key "photo_url" rather than the field name.
     */
    @Expose
    @SerializedName("photo_url")
    private String photoUrl;

    @Expose
    private int age;

    @Expose
    private Gender gender;

    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives as its generic maps, lists or
     * primitives; callers must inspect the type themselves.
     */
    @Expose
    private Object geo;

    @Expose
    private Date date;

    public int getWinkType() {
        return winkType;
    }

    public String getFromId() {
        return fromId;
    }

    public String getLogin() {
        return login;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getAge() {
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    public Object getGeo() {
        return geo;
    }

    public Date getDate() {
        return date;
    }
}

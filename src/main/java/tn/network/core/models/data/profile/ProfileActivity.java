/*
 * Holds one activity entry parsed by Gson: its direction, its action kind, the time as text, an
 * activity type string and a new flag. The nested enums map server strings such as "likeEvent" or
 * "askForRequests" to constants. A string that matches none of them leaves the field null, as Gson
 * does for unknown enum names.
 */
package tn.network.core.models.data.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileActivity {
    @Expose
    private Type type;
    /**
     * Kept as the raw string, with no parsing or format check here.
     */
    @Expose
    private String time;
    @Expose
    private Action action;
    @Expose
    private String activityType;

    /**
     * The JSON key is "isNew"; a missing key leaves false.
     */
    @Expose
    private boolean isNew;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Has a getter but no setter, so its value comes only from parsing.
     */
    public String getActivityType() {
        return activityType;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public enum Type {
        @SerializedName("incoming")
        INCOMING,
        @SerializedName("outgoing")
        OUTGOING
    }

    public enum Action {
        @SerializedName("pinEvent")
        PIN,
        @SerializedName("likeEvent")
        LIKE,
        @SerializedName("favourite")
        FAVOURITE,
        @SerializedName("wink")
        WINK,
        @SerializedName("view")
        VIEW,
        @SerializedName("mail")
        MAIL,
        @SerializedName("askForRequests")
        ASK_FOR
    }
}

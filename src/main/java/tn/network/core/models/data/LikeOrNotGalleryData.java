/*
 * Holds the like-or-not gallery: the users to rate, read from the JSON key "users", and an
 * availability time as a long. isEmptyGallery treats a missing list the same as an empty one.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikeOrNotGalleryData {


    @SerializedName("users")
    @Expose
    private List<LikeOrNotUser> userGallery;

    /**
     * The unit and meaning of availabilityTime are not defined here.
     */
    @Expose
    private long availabilityTime;

    public List<LikeOrNotUser> getUserGallery() {
        return userGallery;
    }

    public void setUserGallery(List<LikeOrNotUser> userGallery) {
        this.userGallery = userGallery;
    }

    public boolean isEmptyGallery() {
        // True for both null and empty, so callers need no separate null check.
        return userGallery == null || userGallery.isEmpty();
    }

    public long getAvailabilityTime() {
        return availabilityTime;
    }
}

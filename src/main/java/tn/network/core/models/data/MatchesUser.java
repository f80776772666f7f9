/*
 * Wraps a Profile and adds an unread flag for the matches list. Most getters delegate to the
 * profile, so setProfile must be called before any of them. Equality and hashing use the profile
 * id, so the same person counts as one entry in sets and lists.
 */
package tn.network.core.models.data;

import java.util.List;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class MatchesUser {

    private Profile profile;

    private boolean unread;

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * Each delegating getter throws NullPointerException if profile has not been set.
     */
    public String getId() {
        return profile.getId();
    }

    public String getName() {
        return profile.getLogin();
    }

    public String getCity() {
        // Needs a non-null geo as well as a profile.
        return profile.getGeo().getCity();
    }

    public String getCountry() {
        return profile.getGeo().getCountry();
    }

    public int getAge() {
        return profile.getAge();
    }

    public String getPhoto() {
        // Returns the avatar URL of the primary photo, so a profile without one throws here.
        return profile.getPrimaryPhoto().getAvatarUrl();
    }

    public Gender getGender() {
        return profile.getGender();
    }

    public List<Photo> getPhotos() {
        return profile.getPhotos();
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with the same profile id are equal even if their unread flags differ; getId
        // on either side must not be null.
        return this == o || o instanceof MatchesUser && getId().equals(((MatchesUser) o).getId());
    }

    @Override
    public int hashCode() {
        // Hashes the id, so it stays consistent with equals.
        return getId().hashCode();
    }

}

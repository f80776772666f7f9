package tn.network.core.models.data;

import java.util.Date;

import tn.network.core.models.data.profile.Profile;

public class WhoLikedMeUser {

    private Profile profile;

    private Date time;

    private boolean unread;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getId() {
        return profile.getId();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof WhoLikedMeUser && getId().equals(((WhoLikedMeUser) o).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}

package tn.network.core.models.data.profile;

import com.google.gson.annotations.Expose;

public class ProfileStatus {

    @Expose
    private boolean online;

    @Expose
    private boolean recentlyOnline;

    @Expose
    private boolean isNew;

    public boolean isOnline() {
        return online;
    }

    public boolean isRecentlyOnline() {
        return recentlyOnline;
    }

    public boolean isNew() {
        return isNew;
    }
}

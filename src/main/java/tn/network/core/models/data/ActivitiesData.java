/*
 * Holds one activity feed result from JSON: a list of profiles and a single activity string for
 * the whole list.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class ActivitiesData {

    @Expose
    private List<Profile> users;
    @Expose
    private String activity;

    public List<Profile> getUsers() {
        return users;
    }

    public String getActivity() {
        return activity;
    }

}

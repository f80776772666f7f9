/*
 * Wraps a list of matched users from JSON, with a setter to replace it.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MatchesData {

    @Expose
    private List<MatchesUser> users;

    public List<MatchesUser> getUsers() {
        return users;
    }

    public void setUsers(List<MatchesUser> users) {
        this.users = users;
    }


}

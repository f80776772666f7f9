/*
 * Holds a Gson-mapped list of WhoLikedMeUser entries. The setter replaces the list reference
 * rather than copying it.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.List;

public class WhoLikedMeData {

    @Expose
    private List<WhoLikedMeUser> users;

    public List<WhoLikedMeUser> getUsers() {
        return users;
    }

    public void setUsers(List<WhoLikedMeUser> users) {
        this.users = users;
    }
}

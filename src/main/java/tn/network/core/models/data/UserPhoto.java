/*
 * A photo record with an id and two image strings, avatar and normal, each read by Gson and null
 * when its key is absent.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class UserPhoto {

    @Expose
    private String id;
    @Expose
    private String avatar;
    @Expose
    private String normal;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNormal() {
        return normal;
    }
}

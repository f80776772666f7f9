/*
 * Gson-mapped upload response that exposes a single id string.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class VideoUploadData {

    @Expose
    private String id;

    public String getId() {
        return id;
    }

}

/*
 * Holds a flirtcast result: whether it was approved and the message text.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class FlirtCastData {
    @Expose
    private boolean approved;
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isApproved() {
        return approved;
    }
}

/*
 * Holds the result of sending a contact-us message as an enum status.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUsSendStatus {

    @Expose
    private Status status;

    public Status getStatus() {
        return status;
    }

    public enum  Status {

        /**
         * Only "send" maps to a constant; Gson leaves any other string as null.
         */
        @SerializedName("send")
        SEND

    }
}

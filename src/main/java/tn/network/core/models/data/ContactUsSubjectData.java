/*
 * A contact-us subject, the leaf level under a category, with title, message and message id.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class ContactUsSubjectData {
    @Expose
    private String title;
    @Expose
    private String message;
    @Expose
    private String messageId;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }
}

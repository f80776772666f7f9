/*
 * Models one contact-us category: its title, a message, a message id and its subjects, keyed by
 * the string keys of the JSON object.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class ContactUsCategoryData {
    @Expose
    private String title;
    @Expose
    private String message;
    @Expose
    private String messageId;
    /**
     * The field is package-private, unlike its siblings, but callers outside the package go
     * through getSubjects.
     */
    @Expose
    Map<String, ContactUsSubjectData> subjects;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, ContactUsSubjectData> getSubjects() {
        return subjects;
    }
}

/*
 * Holds the contact-us form data. It carries the categories map, whose entries each nest a map of
 * subjects, and the category, subject and message already chosen. The chosen values come from JSON
 * keys "categoryId", "subjectId" and "message" and are used to preselect the form.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ContactUsData {
    @Expose
    private Map<String, ContactUsCategoryData> categories;
    /**
     * The selected ids are strings that should match keys in the categories map and its subjects
     * maps.
     */
    @Expose
    @SerializedName("categoryId")
    private  String selectedCategoryId;
    @Expose
    @SerializedName("subjectId")
    private  String selectedSubjectId;
    @Expose
    @SerializedName("message")
    private  String selectedMessage;

    public String getSelectedCategoryId() {
        return selectedCategoryId;
    }

    public String getSelectedSubjectId() {
        return selectedSubjectId;
    }

    public String getSelectedMessage() {
        return selectedMessage;
    }

    public Map<String, ContactUsCategoryData> getCategories() {
        return categories;
    }
}

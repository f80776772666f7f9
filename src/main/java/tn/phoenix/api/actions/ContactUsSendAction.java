/*
 * Submits a contact-us message with a category, a subject and text to the same path used to fetch
 * the form data.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ContactUsSendStatus;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class ContactUsSendAction extends ServerAction<ServerResponse<ContactUsSendStatus>> {

    private String categoryId;
    private String subjectId;
    private String message;

    /**
     * Values are stored as given; nothing checks for null or empty text.
     */
    public ContactUsSendAction(String categoryId, String subjectId, String message) {
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.message = message;
    }

    @Override
    public String getUrl() {
        return "/site/contactUs";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // All three values are put on every request, whatever their content.
        params.put("categoryId", new SingleParamValue<String>(categoryId));
        params.put("subjectId", new SingleParamValue<String>(subjectId));
        params.put("message", new SingleParamValue<String>(message));
    }
}

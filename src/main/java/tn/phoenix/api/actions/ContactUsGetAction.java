/*
 * Fetches contact-us form data, with no parameters, from the same path that ContactUsSendAction
 * posts to.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ContactUsData;
import tn.network.core.models.data.ServerResponse;

public class ContactUsGetAction extends ServerAction<ServerResponse<ContactUsData>> {

    @Override
    public String getUrl() {
        return "/site/contactUs";
    }

}

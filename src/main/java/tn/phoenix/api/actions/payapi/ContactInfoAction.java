/*
 * Fetches contact information from "/app/getContactInfo" as a secure request and parses the
 * response into ContactInfoData. The request type and parameters come from the base class.
 */
package tn.phoenix.api.actions.payapi;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.payapi.ContactInfoData;
import tn.phoenix.api.actions.ServerAction;

public class ContactInfoAction extends ServerAction<ServerResponse<ContactInfoData>> {

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public String getUrl() {
        return "/app/getContactInfo";
    }

}

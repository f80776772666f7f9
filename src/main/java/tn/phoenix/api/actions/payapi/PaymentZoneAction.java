/*
 * Builds a graph query for the "payment_status" and "behaviour_banner" fields and reads the result
 * as PaymentZoneData.
 */
package tn.phoenix.api.actions.payapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.payment.PaymentZoneData;
import tn.phoenix.api.actions.GraphAction;

public class PaymentZoneAction extends GraphAction<ServerResponse<PaymentZoneData>> {

    @Override
    protected JsonElement createGraphObject() {
        JsonObject object = new JsonObject();
        // Each field is named with an empty value: a string for "payment_status" and an object for
        // "behaviour_banner".
        object.addProperty("payment_status", "");
        object.add("behaviour_banner", new JsonObject());
        return object;
    }
}

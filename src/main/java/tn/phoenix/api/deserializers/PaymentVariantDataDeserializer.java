/*
 * Builds a PaymentVariantData from a payment variant object, taking its payment way from "ppType"
 * and its actions from "action". A missing or null ppType defaults to PaymentWay.MOB_SITE, and any
 * other value is converted by a Gson from GsonConfig. The "action" member may be absent, a single
 * string or an array of strings, and each of these forms becomes a list.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.payment.PaymentWay;
import tn.phoenix.api.GsonConfig;

public class PaymentVariantDataDeserializer implements JsonDeserializer<PaymentVariantData> {
    /**
     * Shared by every instance and created on the first call.
     */
    private static Gson gson;

    @Override
    public PaymentVariantData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        PaymentVariantData paymentVariantData = new PaymentVariantData();

        if (gson == null) {
            gson = GsonConfig.createGson(PaymentVariantData.class);
        }

        JsonElement actions = json.getAsJsonObject().get("action");
        JsonElement paymentWay = json.getAsJsonObject().get("ppType");

        if (json.isJsonNull() || paymentWay == null || paymentWay.isJsonNull()) {
            paymentVariantData.setPaymentWay(PaymentWay.MOB_SITE);
        } else {
            paymentVariantData.setPaymentWay(gson.fromJson(paymentWay, PaymentWay.class));
        }

        // An absent or null action gives an empty list, so readers get a list and not null. An
        // object value sets no actions at all.
        if (actions == null || actions.isJsonNull()) {
            paymentVariantData.setActions(Collections.<String>emptyList());
        } else {
            if (actions.isJsonPrimitive()) {
                // Example: "action":"pay" becomes the one-element list ["pay"].
                paymentVariantData.setActions(Collections.singletonList(actions.getAsString()));
            } else if (actions.isJsonArray()) {
                JsonArray jsonActions = actions.getAsJsonArray();
                List<String> actionList = new ArrayList<>();
                for (int i = 0; i < jsonActions.size(); i++) {
                    // Each element is read as a string, so ["a","b"] gives two actions in the same
                    // order.
                    actionList.add(jsonActions.get(i).getAsString());
                }
                paymentVariantData.setActions(actionList);
            }
        }
        return paymentVariantData;
    }
}

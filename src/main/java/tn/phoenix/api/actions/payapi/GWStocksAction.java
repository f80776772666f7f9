/*
 * Builds a graph query that asks for the "googleInAppPackages" node and parses the result as
 * GWStocksData.
 */
package tn.phoenix.api.actions.payapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.payment.GWStocksData;
import tn.phoenix.api.actions.GraphAction;

public class GWStocksAction extends GraphAction<ServerResponse<GWStocksData>> {

    @Override
    protected JsonElement createGraphObject() {
        JsonObject object = new JsonObject();
        // The object is left empty, so the node is added with no nested fields.
        JsonObject ioData = new JsonObject();

        object.add("googleInAppPackages", ioData);
        return object;
    }
}

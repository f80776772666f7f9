/*
 * Fetches stock data from "/payApi/androidStocks" as a secure request and parses the response into
 * StocksData.
 */
package tn.phoenix.api.actions.payapi;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.payapi.StocksData;
import tn.phoenix.api.actions.ServerAction;

public class StocksAction extends ServerAction<ServerResponse<StocksData>> {

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public String getUrl() {
        return "/payApi/androidStocks";
    }
}

/*
 * Gson container splitting available Stocks into membership and feature lists; either list is null
 * when its key is absent.
 */
package tn.network.core.models.data.payapi;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StocksData {
    @Expose
    private List<Stock> membership = null;
    @Expose
    private List<Stock> features = null;

    public List<Stock> getMembership() {
        return membership;
    }

    public List<Stock> getFeatures() {
        return features;
    }
}

/*
 * Holds the package strings read from the JSON key googleInAppPackages; null when absent.
 */
package tn.network.core.models.data.payment;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GWStocksData {
    @Expose
    private List<String> googleInAppPackages;

    public List<String> getPackagesListData() {
        return googleInAppPackages;
    }
}

package tn.network.core.models.data.payment;

import com.google.gson.annotations.Expose;

/**
 * Developer payload of a Google Wallet purchase: the product and its price in micros
 */
public class GWPayload {

    @Expose
    private String productId;

    @Expose
    private long priceAmount;

    @Expose
    private String currencyCode;

    public String getProductId() {
        return productId;
    }

    public long getPriceAmount() {
        return priceAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}

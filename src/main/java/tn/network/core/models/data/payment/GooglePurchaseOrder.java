package tn.network.core.models.data.payment;

import com.google.gson.annotations.Expose;

/**
 * Purchase data of a Google Play order (INAPP_PURCHASE_DATA)
 */
public class GooglePurchaseOrder {

    @Expose
    private String orderId;

    @Expose
    private String packageName;

    @Expose
    private String productId;

    @Expose
    private long purchaseTime;

    @Expose
    private int purchaseState;

    @Expose
    private String developerPayload;

    @Expose
    private String purchaseToken;

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}

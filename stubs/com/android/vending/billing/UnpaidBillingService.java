// Stand-in for the Play store's billing service, which no registry serves: it knows no products and sells nothing, so nothing is owned unless a test calls addPurchase (then buying that product answers that it is owned already).
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class UnpaidBillingService extends IInAppBillingService.Stub {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static final ArrayList<String[]> purchases = new ArrayList<>();

    /** For tests only: makes the store report a purchase of the given type ("inapp" or "subs"). */
    public static void addPurchase(String type, String purchaseData, String signature) {
        synchronized (purchases) {
            purchases.add(new String[]{type, purchaseData, signature});
        }
    }

    /** For tests only: forgets every purchase added by addPurchase. */
    public static void clearPurchases() {
        synchronized (purchases) {
            purchases.clear();
        }
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        // it sells nothing: only a purchase that a test added is there, and the store says it is owned already
        boolean owned = getPurchases(apiVersion, packageName, type, null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").contains(sku);
        result.putInt("RESPONSE_CODE", owned ? BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED : BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        synchronized (purchases) {
            for (String[] purchase : purchases) {
                if (purchase[0].equals(type)) {
                    items.add(field(purchase[1], "productId"));
                    data.add(purchase[1]);
                    signatures.add(purchase[2]);
                }
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        synchronized (purchases) {
            for (String[] purchase : purchases) {
                if (purchase[0].equals("inapp") && purchaseToken.equals(field(purchase[1], "purchaseToken"))) {
                    purchases.remove(purchase);
                    return BILLING_RESPONSE_RESULT_OK;
                }
            }
        }
        return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }

    private static String field(String purchaseData, String name) {
        try {
            return new JSONObject(purchaseData).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }
}

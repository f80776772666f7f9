package com.galbeto.sdk.payment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.payment.StockEvent;
import com.galbeto.sdk.events.payment.StockPurchaseEvent;
import com.galbeto.sdk.model.payment.PaymentBundle;
import com.galbeto.sdk.stock.StockRecord;
import com.galbeto.sdk.util.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.GooglePurchaseOrder;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.actions.inappbilling.SendPurchaseOrderAction;

/**
 * Subscriptions bought through Google Play's in-app billing service (API version 3).
 */
public class GoogleWalletStrategy implements PaymentWallet {

    private static final String TAG = GoogleWalletStrategy.class.getName();
    private static final int BILLING_API_VERSION = 3;
    private static final String ITEM_TYPE_SUBS = "subs";
    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
    static final int PURCHASE_REQUEST_CODE = 10001;

    final DatingApplication app;
    IInAppBillingService billingService;
    boolean packagesPending;
    Runnable pendingStocksTask;

    private final Map<String, Stock> stocks = new HashMap<>();
    private final List<String> ownedSkus = new ArrayList<>();
    private final Gson productGson;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private String purchasingSku;

    public GoogleWalletStrategy(DatingApplication app) {
        this.app = app;
        this.productGson = new GsonBuilder().registerTypeAdapter(StockRecord.class, new ProductDeserializer(this)).create();
        app.getServerManager().registerServerActions(this);
        bindBillingService();
    }

    private void bindBillingService() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        app.bindService(serviceIntent, new BillingServiceConnection(this), Context.BIND_AUTO_CREATE);
    }

    @Override
    public Stock findStock(String sku) {
        return stocks.get(sku);
    }

    @Override
    public void addStock(Stock stock) {
        stocks.put(stock.getSku(), stock);
    }

    @Override
    public List<PaymentBundle> queryBundles(List<String> skus) {
        Runnable stocksTask = new RestoreProductsRunnable(this, skus);
        // kept to run again once the server has a purchase order
        pendingStocksTask = stocksTask;
        if (billingService == null) {
            // run once the billing service is bound
            packagesPending = true;
        } else {
            stocksTask.run();
        }
        List<PaymentBundle> bundles = new ArrayList<>();
        for (String sku : skus) {
            Stock stock = findStock(sku);
            if (stock != null) {
                bundles.add(new PaymentBundle(stock, splitTexts(stock.getDescription())));
            }
        }
        return bundles;
    }

    private static List<String> splitTexts(String description) {
        List<String> texts = new ArrayList<>();
        if (description != null) {
            for (String line : description.split("\n")) {
                if (!TextUtils.isEmpty(line.trim())) {
                    texts.add(line.trim());
                }
            }
        }
        return texts;
    }

    /**
     * Asks the billing service for the details of the given products and the products the user owns.
     */
    void queryStockDetails(List<String> skus) {
        if (billingService == null) {
            return;
        }
        try {
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
            Bundle details = billingService.getSkuDetails(BILLING_API_VERSION, app.getPackageName(), ITEM_TYPE_SUBS, query);
            if (details.getInt("RESPONSE_CODE") == RESPONSE_OK) {
                ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
                if (detailsList != null) {
                    List<StockRecord> records = productGson.fromJson(detailsList.toString(), new StockRecordListType(this).getType());
                    for (StockRecord record : records) {
                        addStock(record);
                    }
                }
            }
            loadOwnedSkus();
        } catch (RemoteException e) {
            Logger.logError(TAG, "Can't query stock details", e);
        }
    }

    private void loadOwnedSkus() throws RemoteException {
        Bundle purchases = billingService.getPurchases(BILLING_API_VERSION, app.getPackageName(), ITEM_TYPE_SUBS, null);
        if (purchases.getInt("RESPONSE_CODE") == RESPONSE_OK) {
            ArrayList<String> items = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ownedSkus.clear();
            if (items != null) {
                ownedSkus.addAll(items);
            }
        }
    }

    public List<String> getOwnedSkus() {
        return new ArrayList<>(ownedSkus);
    }

    @Override
    public boolean canPurchase(PaymentVariantData variant) {
        if (variant == null || !variant.hasActions()) {
            return false;
        }
        for (String sku : variant.getActions()) {
            if (!ownedSkus.contains(sku)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the store's purchase of the variant's first package. When the store can't sell it, the payment screen
     * shows the failure (StockEvent); a package the store says is already owned is sent to the server as bought.
     */
    @Override
    public boolean purchase(PaymentVariantData variant) {
        Activity activity = activityRef.get();
        if (billingService == null || activity == null || !variant.hasActions()) {
            return false;
        }
        String sku = variant.getFirstAction();
        try {
            Bundle buyIntentBundle = billingService.getBuyIntent(BILLING_API_VERSION, app.getPackageName(), sku,
                    ITEM_TYPE_SUBS, buildDeveloperPayload(sku, variant.getVia()));
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response == RESPONSE_ITEM_ALREADY_OWNED) {
                return sendOwnedPurchase(sku);
            }
            if (response != RESPONSE_OK) {
                reportFailure(sku);
                return false;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            purchasingSku = sku;
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
            return true;
        } catch (RemoteException | IntentSender.SendIntentException e) {
            Logger.logError(TAG, "Can't start purchase of " + sku, e);
            reportFailure(sku);
            return false;
        }
    }

    private void reportFailure(String sku) {
        Stock stock = findStock(sku);
        if (stock == null) {
            stock = new StockRecord();
            stock.setSku(sku);
        }
        app.getEventBus().post(new StockEvent(stock));
    }

    /**
     * The store's record of a package the user owns goes to the server as a purchase order.
     */
    private boolean sendOwnedPurchase(String sku) throws RemoteException {
        Bundle purchases = billingService.getPurchases(BILLING_API_VERSION, app.getPackageName(), ITEM_TYPE_SUBS, null);
        ArrayList<String> items = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        int index = items == null ? -1 : items.indexOf(sku);
        if (purchases.getInt("RESPONSE_CODE") != RESPONSE_OK || index < 0) {
            reportFailure(sku);
            return false;
        }
        Intent data = new Intent();
        data.putExtra("INAPP_PURCHASE_DATA", purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(index));
        data.putExtra("INAPP_DATA_SIGNATURE", purchases.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").get(index));
        onActivityResult(PURCHASE_REQUEST_CODE, Activity.RESULT_OK, data);
        return true;
    }

    /**
     * The payload that comes back with the purchase: what was bought, for how much, by whom and from where.
     */
    private String buildDeveloperPayload(String sku, String via) {
        JsonObject payload = new JsonObject();
        payload.addProperty("productId", sku);
        Stock stock = findStock(sku);
        if (stock != null) {
            payload.addProperty("priceAmount", Math.round(stock.getAmount() * 1000000d));
            payload.addProperty("currencyCode", stock.getCurrencySymbol());
        }
        payload.addProperty("userId", app.getUserManager().getCurrentUserId());
        payload.addProperty("via", via);
        payload.addProperty("time", System.currentTimeMillis());
        return payload.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getIntExtra("RESPONSE_CODE", RESPONSE_OK) != RESPONSE_OK) {
            // the store did not sell the package
            reportFailure(purchasingSku);
            return;
        }
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signatureData = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (TextUtils.isEmpty(purchaseData)) {
            return;
        }
        GooglePurchaseOrder order = GsonConfig.getDefault().fromJson(purchaseData, GooglePurchaseOrder.class);
        handler.post(new SendDialogRunnable(this));
        app.getPreferences().savePendingPurchase(purchaseData, signatureData);
        app.getServerManager().sendPurchaseOrder(purchaseData, signatureData);
        app.getPaymentManager().scheduleResend(order.getDeveloperPayload());
        app.getAnalyticsManager().trackPurchase(order);
    }

    @SuppressWarnings("unused")
    public void onServerAction(SendPurchaseOrderAction action) {
        app.getDialogManager().hideProgressDialog();
        if (action.isSuccess()) {
            GooglePurchaseOrder order = GsonConfig.getDefault().fromJson(action.getPurchaseData(), GooglePurchaseOrder.class);
            app.getPaymentManager().cancelResend(order.getDeveloperPayload());
            app.getPreferences().clearPendingPurchase();
            if (pendingStocksTask != null) {
                pendingStocksTask.run();
            }
            app.getPaymentManager().refreshServerData();
            app.getEventBus().post(new StockPurchaseEvent());
        }
    }

    @Override
    public void startSetup(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void dispose(Activity activity) {
        if (activityRef.get() == activity) {
            activityRef.clear();
        }
    }

    @Override
    public boolean isReady() {
        return billingService != null;
    }

    @Override
    public boolean isAvailable() {
        return billingService != null && !stocks.isEmpty();
    }

    void logException(RuntimeException e) {
        Logger.logException(app, e);
    }
}

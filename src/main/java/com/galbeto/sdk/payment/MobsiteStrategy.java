package com.galbeto.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.payment.PaymentBundle;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.ui.activity.PaymentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;

/**
 * Payments made on the service's mobile site, shown in the payment screen's web view.
 */
public class MobsiteStrategy implements PaymentWallet {

    private final DatingApplication app;
    private final Map<String, Stock> stocks = new HashMap<>();

    public MobsiteStrategy(DatingApplication app) {
        this.app = app;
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
    public boolean purchase(PaymentVariantData variant) {
        if (!variant.hasActions()) {
            return false;
        }
        Intent intent = new Intent(app, PaymentActivity.class);
        intent.putExtra(StartPaymentInfo.class.getSimpleName(), new StartPaymentInfo(variant, null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        return true;
    }

    @Override
    public boolean canPurchase(PaymentVariantData variant) {
        return variant != null && variant.hasActions();
    }

    @Override
    public List<PaymentBundle> queryBundles(List<String> skus) {
        List<PaymentBundle> bundles = new ArrayList<>();
        for (String sku : skus) {
            Stock stock = findStock(sku);
            if (stock != null) {
                List<String> texts = new ArrayList<>();
                if (!TextUtils.isEmpty(stock.getDescription())) {
                    texts.add(stock.getDescription());
                }
                bundles.add(new PaymentBundle(stock, texts));
            }
        }
        return bundles;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the mobile site reports the payment's outcome to the web view
    }

    @Override
    public void startSetup(Activity activity) {
    }

    @Override
    public void dispose(Activity activity) {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}

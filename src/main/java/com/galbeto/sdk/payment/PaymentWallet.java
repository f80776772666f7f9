package com.galbeto.sdk.payment;

import android.app.Activity;
import android.content.Intent;

import com.galbeto.sdk.model.payment.PaymentBundle;

import java.util.List;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;

public interface PaymentWallet {
   Stock findStock(String sku);

   void addStock(Stock stock);

   boolean purchase(PaymentVariantData variant);

   boolean canPurchase(PaymentVariantData variant);

   List<PaymentBundle> queryBundles(List<String> skus);

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void startSetup(Activity activity);

   void dispose(Activity activity);

   boolean isReady();

   boolean isAvailable();
}

package com.galbeto.sdk.payment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galbeto.sdk.util.Logger;

class BillingServiceConnection implements ServiceConnection {
   final GoogleWalletStrategy strategy;

   BillingServiceConnection(GoogleWalletStrategy strategy) {
      this.strategy = strategy;
   }

   public void onServiceConnected(ComponentName name, IBinder service) {
      StringBuilder builder = (new StringBuilder()).append("onServiceConnected billingService == null ");
      boolean serviceMissing;
      if(this.strategy.billingService == null) {
         serviceMissing = true;
      } else {
         serviceMissing = false;
      }

      String message = builder.append(serviceMissing).toString();
      Logger.info(GoogleWalletStrategy.class.getName(), message);
      this.strategy.billingService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(service);
      // Run the stock request that was queued while the service was not bound yet
      if(this.strategy.packagesPending && this.strategy.pendingStocksTask != null) {
         this.strategy.pendingStocksTask.run();
         this.strategy.packagesPending = false;
         // the owned purchases are known now: the paid status is counted again with them
         this.strategy.app.getPaymentManager().refreshServerData();
      }

   }

   public void onServiceDisconnected(ComponentName name) {
      Logger.info(GoogleWalletStrategy.class.getName(), "onServiceDisconnected");
      this.strategy.billingService = null;
   }
}

package com.galbeto.sdk.payment;

import java.util.List;

class RestoreProductsRunnable implements Runnable {
   final GoogleWalletStrategy strategy;
   final List items;

   RestoreProductsRunnable(GoogleWalletStrategy strategy, List items) {
      this.strategy = strategy;
      this.items = items;
   }

   public void run() {
      int count = this.strategy.app.getAppPreferences().getStockRequestCount();
      this.strategy.app.getAppPreferences().setStockRequestCount(count + 1);
      this.strategy.queryStockDetails(this.items);
   }
}

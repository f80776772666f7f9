package com.galbeto.sdk.payment;

import com.galbeto.sdk.StringIds;

class SendDialogRunnable implements Runnable {
   final GoogleWalletStrategy strategy;

   SendDialogRunnable(GoogleWalletStrategy strategy) {
      this.strategy = strategy;
   }

   public void run() {
      try {
         this.strategy.app.getDialogManager().showProgressDialog("SEND_DIALOG_TAG",
               this.strategy.app.getString(StringIds.dialog_please_wait_title));
      } catch (RuntimeException e) {
         this.strategy.logException(e);
      }

   }
}

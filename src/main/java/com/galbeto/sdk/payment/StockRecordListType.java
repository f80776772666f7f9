package com.galbeto.sdk.payment;

import com.google.gson.reflect.TypeToken;

import com.galbeto.sdk.stock.StockRecord;

import java.util.List;

// Type token used to deserialize a list of stock records
class StockRecordListType extends TypeToken<List<StockRecord>> {
   final GoogleWalletStrategy strategy;

   StockRecordListType(GoogleWalletStrategy strategy) {
      this.strategy = strategy;
   }
}

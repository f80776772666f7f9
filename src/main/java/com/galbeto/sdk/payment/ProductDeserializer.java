package com.galbeto.sdk.payment;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.galbeto.sdk.stock.StockRecord;

import java.lang.reflect.Type;

class ProductDeserializer implements JsonDeserializer {
   final GoogleWalletStrategy strategy;

   ProductDeserializer(GoogleWalletStrategy strategy) {
      this.strategy = strategy;
   }

   public StockRecord deserializeStock(JsonElement element, Type type, JsonDeserializationContext context) {
      StockRecord record = new StockRecord();
      JsonObject json = element.getAsJsonObject();
      // Strip any parenthesized part from the title
      String title = json.get("title").getAsString().replaceAll("\\((.*?)\\)", "");
      String sku = json.get("productId").getAsString();
      // The period length in days is the last dot-separated part of the product id
      int periodInDays = Integer.parseInt(sku.substring(1 + sku.lastIndexOf(".")));
      double amount = json.get("price_amount_micros").getAsLong() / 1E06;
      String periodType;
      double amountPerPeriod;
      if(periodInDays >= 30) {
         periodType = "M";
         amountPerPeriod = amount / (double)(periodInDays / 30);
      } else {
         periodType = "D";
         amountPerPeriod = amount / (double)periodInDays;
      }

      double amountPerDay = amount / (double)periodInDays;
      String currency = json.get("price_currency_code").getAsString();
      String description = json.get("description").getAsString();
      String rawJson = json.toString();
      record.setPackageTitle(title);
      record.setAmount(amount);
      record.setSku(sku);
      record.setPeriodType(periodType);
      record.setCurrencySymbol(currency);
      record.setDescription(description);
      record.setAmountPerPeriod(amountPerPeriod);
      record.setLabel(rawJson);
      record.setAmountPerDay(amountPerDay);
      record.setOriginalAmountPerDay(amountPerDay);
      record.setPeriodInDays(periodInDays);
      boolean isDefault;
      if(periodInDays < 30) {
         isDefault = true;
      } else {
         isDefault = false;
      }

      record.setDefault(isDefault);
      return record;
   }

   public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
      return this.deserializeStock(element, type, context);
   }
}

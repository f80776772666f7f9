/*
 * An empty class that declares no fields, constructors or methods of its own.
 */
package com.galbeto.sdk.events.payment;

public class StockPurchaseEvent {}

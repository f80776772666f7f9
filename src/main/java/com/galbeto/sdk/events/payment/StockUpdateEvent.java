/*
 * Wraps one Stock passed to the constructor and exposes it through a getter; there is no setter to
 * replace it.
 */
package com.galbeto.sdk.events.payment;

import tn.network.core.models.data.payapi.Stock;

public class StockUpdateEvent {

	private Stock stock;

	public StockUpdateEvent(Stock stock)
	{
		this.stock = stock;
	}

	public Stock getStock()
	{
		return stock;
	}

}

/*
 * Carries a single Stock value that is set by the constructor and read back through its getter.
 */
package com.galbeto.sdk.events.payment;

import tn.network.core.models.data.payapi.Stock;

public class StockEvent
{
	private Stock stock;

	public StockEvent(Stock stock)
	{
		this.stock = stock;
	}

	public Stock getStock()
	{
		return stock;
	}
}

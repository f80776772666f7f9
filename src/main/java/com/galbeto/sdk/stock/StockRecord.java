/*
 * Stock with an added label string that stays null until setLabel is called.
 */
package com.galbeto.sdk.stock;

import tn.network.core.models.data.payapi.Stock;

public class StockRecord extends Stock {

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}

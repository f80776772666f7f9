package com.galbeto.sdk.model.payment;

import java.util.List;

import tn.network.core.models.data.payapi.Stock;

/**
 * A package offered for purchase: its stock and the feature texts listed under it.
 */
public class PaymentBundle {

    private final Stock stock;
    private final List<String> texts;

    public PaymentBundle(Stock stock, List<String> texts) {
        this.stock = stock;
        this.texts = texts;
    }

    public Stock getStock() {
        return stock;
    }

    public List<String> getTexts() {
        return texts;
    }
}

/*
 * Specialises the package pager for memberships: for each new stock list it picks a reference
 * stock, opens on the default stock, and gives cards a caption with their per-day saving against
 * that reference.
 */
package com.galbeto.sdk.ui.widget.billing;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import tn.network.core.models.data.payapi.Stock;

public class PaymentMembershipPackagesPager extends PaymentPackagesPager implements ViewPager.OnPageChangeListener {

    private Stock bestValueStock;

    public PaymentMembershipPackagesPager(Context context) {
        super(context);
    }

    public PaymentMembershipPackagesPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setStocks(List<Stock> stocks) {
        // The reference is set before super.setStocks so that cards created afterwards can compute
        // their captions from it.
        bestValueStock = findBestValue(stocks);
        super.setStocks(stocks);
    }

    private Stock  findBestValue(List<Stock> stocks){
        return Collections.max(stocks, new StockPriceComparator(this));
    }

    @Override
    protected void selectInitialItem(List<Stock> stocks) {

        // The last stock flagged as default wins, falling back to the first one; the list must not
        // be empty.
        Stock defaultStock = stocks.get(0);
        for(Stock stock: stocks){
            if(stock.isDefault()) {
                defaultStock = stock;
            }
        }

        int defaultPosition = stocks.indexOf(defaultStock);

        // Steps up from 5001 to the first page that maps to the default stock, so 4 stocks with
        // default index 2 start at 5002.
        int startPosition = 5001;
        while (startPosition % stocks.size() != defaultPosition){
            startPosition ++;
        }

        setCurrentItem(startPosition,false);
    }

    private String formatSavingLabel(Stock stock){
        String propLabel = "";
        if(stock != bestValueStock && !stock.getPeriodType().equals("D")){
            double bestValuePerDay = bestValueStock.getOriginalAmountPerDay();
            double stockValuePerDay = stock.getOriginalAmountPerDay();

            // A reference of 2.0 per day against 1.5 gives 25, so the caption reads "save 25%";
            // the reference stock itself and period "D" stocks get an empty caption.
            double delta = (bestValuePerDay - stockValuePerDay)/bestValuePerDay * 100;
            int percent = (int) Math.ceil(delta);
            propLabel = String.format(Locale.getDefault(), "save %s%%", percent);
        }
        return propLabel;
    }

    @Override
    @NonNull
    protected PackageCard createCard(float initialScale,Stock stock){
        MembershipPackageCard card = new MembershipPackageCard(getContext(), stock, initialScale);
        card.setProposition(formatSavingLabel(stock));
        return card;
    }
}

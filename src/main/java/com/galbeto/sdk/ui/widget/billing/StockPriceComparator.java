/*
 * Ranks stocks for Collections.max: a period "D" stock ranks higher as the first argument and
 * lower as the second; otherwise the higher original per-day amount wins, and ties favour the
 * first argument.
 */
package com.galbeto.sdk.ui.widget.billing;

import java.util.Comparator;

import tn.network.core.models.data.payapi.Stock;

class StockPriceComparator implements Comparator<Stock>  {

    final PaymentMembershipPackagesPager pager;

    StockPriceComparator(PaymentMembershipPackagesPager pager) {
        this.pager = pager;
    }


    @Override
    public int compare(Stock o1, Stock o2) {
       return compareStocks(o1, o2);
    }

    public int compareStocks(Stock o1, Stock o2){
        if(o1.getPeriodType().equals("D")){
            return  1;
        }
        else if(o2.getPeriodType().equals("D")){
            return  -1;
        }

        return o1.getOriginalAmountPerDay() >= o2.getOriginalAmountPerDay() ? 1 : -1;
    }
}

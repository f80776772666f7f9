/*
 * Supplies package cards to the pager, mapping each virtual page onto the stock list by modulo so
 * that three or more stocks repeat and can be swiped endlessly.
 */
package com.galbeto.sdk.ui.widget.billing;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import tn.network.core.models.data.payapi.Stock;

class PackagePagerAdapter extends PagerAdapter {

    private static final float INITIAL_CARD_SCALE = 0.9f;

    final PaymentPackagesPager pager;

    PackagePagerAdapter(PaymentPackagesPager pager) {
        this.pager = pager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 4 stocks, page 5001 shows stock 1 because 5001 % 4 is 1.
        int stockPosition = position % pager.stocks.size();
        Stock stock = pager.stocks.get(stockPosition);

        PackageCard card = pager.createCard(INITIAL_CARD_SCALE,stock);
        card.setCardScale(INITIAL_CARD_SCALE);
        // The tag is the virtual page, not the stock index; click handling and the pager's
        // findViewWithTag lookups rely on it.
        card.setTag(position);

        card.setOnClickListener(new PackageCardClickListener(this));
        container.addView(card);
        return card;
    }

    @Override
    public int getCount() {
        // Fewer than three stocks are paged one to one; otherwise 10000 virtual pages form the
        // loop.
        return pager.stocks != null && pager.stocks.size() < 3 ? pager.stocks.size() : 10000;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }
}

package com.galbeto.sdk.ui.fragment.payment;

import android.support.v4.view.ViewPager;

class StockPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final AltPayPagerFragment fragment;

    StockPageChangeListener(AltPayPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updateDescription(position);
    }
}

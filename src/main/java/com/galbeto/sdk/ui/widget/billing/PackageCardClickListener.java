/*
 * Scrolls the pager smoothly to a tapped card, reading the card's virtual page position from the
 * tag the adapter stored on it.
 */
package com.galbeto.sdk.ui.widget.billing;

import android.view.View;

class PackageCardClickListener implements View.OnClickListener {
    final PackagePagerAdapter adapter;

    PackageCardClickListener(PackagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        adapter.pager.setCurrentItem(position, true);
    }
}

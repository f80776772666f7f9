/*
 * Keeps a CirclePagerIndicator in step with its pager's adapter. On each data change it rebuilds
 * the indicator dots, but only when the adapter's item count no longer matches the number of child
 * views.
 */
package com.galbeto.sdk.ui.widget;

import android.database.DataSetObserver;

class CirclePagerAdapterObserver extends DataSetObserver {

        final CirclePagerIndicator indicator;

        CirclePagerAdapterObserver(CirclePagerIndicator indicator) {
            this.indicator = indicator;
        }

        @Override
        public void onChanged() {
            super.onChanged();

            if (this.indicator.viewPager != null) {
                int count = this.indicator.viewPager.getAdapter().getCount();
                if (count != this.indicator.getChildCount()) {
                    // A selection that still fits inside the new count is re-read from the pager's
                    // current item. One at or past the new count becomes -1, so no dot is marked
                    // selected after the rebuild.
                    if (this.indicator.selectedPosition < count) {
                        this.indicator.selectedPosition = this.indicator.viewPager.getCurrentItem();
                    } else {
                        this.indicator.selectedPosition = -1;
                    }
                    this.indicator.createIndicators();
                }
            }
        }

}

/*
 * Moves the highlight between indicator dots when the ViewPager selects a page. The old dot gets
 * the unselected drawable and runs animatorOut, and the new dot gets the selected drawable and
 * runs animatorIn. selectedPosition is then stored for the next change. Scroll callbacks are
 * ignored.
 */
package com.galbeto.sdk.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class CirclePagerPageListener implements ViewPager.OnPageChangeListener {

    final CirclePagerIndicator indicator;

    CirclePagerPageListener(CirclePagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With no adapter or an empty one nothing happens, and selectedPosition keeps its old
        // value.
        if (this.indicator.viewPager.getAdapter() != null && this.indicator.viewPager.getAdapter()
                .getCount() > 0) {
            // A running animator is ended and cancelled before it is retargeted, so a quick page
            // change doesn't leave the previous dot half-animated.
            if (this.indicator.animatorOut.isRunning()) {
                this.indicator.animatorOut.end();
                this.indicator.animatorOut.cancel();
            }

            if (this.indicator.animatorIn.isRunning()) {
                this.indicator.animatorIn.end();
                this.indicator.animatorIn.cancel();
            }

            // A selectedPosition of -1, set when the adapter shrank, skips the out-animation.
            if (this.indicator.selectedPosition >= 0) {
                View currentIndicator = this.indicator.getChildAt(this.indicator.selectedPosition);
                if (currentIndicator != null) {
                    currentIndicator.setBackgroundResource(this.indicator.drawableUnselectedResId);
                    this.indicator.animatorOut.setTarget(currentIndicator);
                    this.indicator.animatorOut.start();
                }
            }

            View selectedIndicator = this.indicator.getChildAt(position);
            if (selectedIndicator != null) {
                selectedIndicator.setBackgroundResource(this.indicator.drawableResId);
                this.indicator.animatorIn.setTarget(selectedIndicator);
                this.indicator.animatorIn.start();
            }
            this.indicator.selectedPosition = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

}

/*
 * Touch listener that reports every event as handled, so the view it is set on gets no touch
 * handling of its own, such as swiping.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchConsumer implements View.OnTouchListener {
    final AltPayFeaturesPagerFragment fragment;

    PagerTouchConsumer(AltPayFeaturesPagerFragment fragment) {
        this.fragment = fragment;
    }

    // Swallows every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

/*
 * Touch listener that consumes each event it receives by returning true, so the view it is
 * attached to never reacts to user touches.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchConsumerDuplicate implements View.OnTouchListener {
    final AltPayFeaturesPagerFragment fragment;

    PagerTouchConsumerDuplicate(AltPayFeaturesPagerFragment fragment) {
        this.fragment = fragment;
    }

    // Swallows every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

package com.galbeto.sdk.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the scrolling parent from taking over while the safe mode seek bar is dragged.
 */
class SafeModeTouchListener implements View.OnTouchListener {

    final SafeModeLayout layout;

    SafeModeTouchListener(SafeModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && layout.getParent() != null) {
            layout.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}

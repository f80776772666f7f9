/*
 * Frame layout that passes every event reaching interception to its touch listener, so the
 * listener can follow a gesture even when a child consumes it. The listener is also registered as
 * the normal touch listener, so events that no child consumes reach it in the usual way.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TouchInterseptorFrameLayout extends FrameLayout {
    private View.OnTouchListener touchListener;

    public TouchInterseptorFrameLayout(Context context) {
        super(context);
    }

    public TouchInterseptorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterseptorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TouchInterseptorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener sees every touch before the children handle it
        touchListener.onTouch(this, ev);
        // The listener's return value is ignored, and interception follows FrameLayout's default,
        // so a listener must be set before any touch arrives.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Keeps the listener for onInterceptTouchEvent as well as registering it in the normal
        // way.
        this.touchListener = l;
        super.setOnTouchListener(l);
    }
}

/*
 * ScrollView that inflates pager_indicator_scroll into itself, keeps the CirclePagerIndicator
 * found there, and forwards its touches to the view with id vertical_photo_pager, looked up from
 * the root view on every event. It never consumes or intercepts a touch itself, so its children
 * still get every event. lastPage and pageCount are carried across state save and restore inside
 * one Bundle.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

/**
 * ScrollView holding a {@link CirclePagerIndicator} that passes its touch events
 * on to the vertical photo pager.
 */
public class PagerIndicatorScroll extends ScrollView {

    private CirclePagerIndicator indicator;

    private int lastPage;

    private int pageCount;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super is not called, so this ScrollView never scrolls from touch; returning false
        // reports the event as unconsumed.
        getRootView().findViewById(ViewIds.vertical_photo_pager).onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN and ACTION_UP reach the pager's intercept logic; move and scroll
        // actions are dropped here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // The cast requires the vertical_photo_pager view in this hierarchy to be a
                // VerticalViewPager.
                VerticalViewPager vPager = (VerticalViewPager) getRootView().findViewById(ViewIds.vertical_photo_pager);
                vPager.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_SCROLL:
                break;
        }
        // Always false, so no gesture is ever taken away from the child views.
        return false;
    }

    public PagerIndicatorScroll(Context context) {
        super(context);
        init();
    }

    public PagerIndicatorScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), LayoutResources.pager_indicator_scroll, this);
        indicator = (CirclePagerIndicator) findViewById(ViewIds.indicator);
    }

    /**
     * Save selected page, save current pager count
     *
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The keys written here must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("lastPageKey", lastPage);
        bundle.putInt("pageCountKey", pageCount);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a Bundle is passed to super unchanged, with both fields left as they
        // were.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            lastPage = bundle.getInt("lastPageKey");
            pageCount = bundle.getInt("pageCountKey");
            // The parent's own state is unwrapped before the call below, since ScrollView expects
            // the state it saved itself.
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }
}

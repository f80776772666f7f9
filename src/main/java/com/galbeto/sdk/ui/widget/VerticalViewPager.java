/*
 * ViewPager made vertical by swapping each touch event's axes before the horizontal pager sees it,
 * with a page transformer set in initPager. onInterceptTouchEvent also claims the gesture from
 * parents while enabled and tracks whether the finger moved beyond a 20 px slop. It notifies
 * swipeListener when the user drags downward on the first page.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

	private float downX;
	private float downY;
	/**
	 * Movement threshold in pixels; it is fixed, not scaled by screen density.
	 */
	private final int touchSlop = 20;
	private boolean moved;

	/**
	 * Notified on each move event that drags down past the slop on page 0 while the pager is
	 * enabled.
	 */
	private CompletionCallback swipeListener;

	public VerticalViewPager( Context context ) {
		super( context );
		initPager();
	}

	public VerticalViewPager( Context context, AttributeSet attrs ) {
		super( context, attrs );
		initPager();
	}

	private void initPager() {
		setPageTransformer( true, new VerticalPageTransformer( this ) );
		setOverScrollMode( View.OVER_SCROLL_NEVER );
	}

	private MotionEvent swapAxes( MotionEvent event ) {
		float width = getWidth();
		float height = getHeight();

		// Each coordinate is rescaled onto the other axis: on a 1000x2000 view the point (250,
		// 1000) becomes (500, 500), and swapping again returns (250, 1000).
		float newX = ( event.getY() / height ) * width;
		float newY = ( event.getX() / width ) * height;

		event.setLocation( newX, newY );

		return event;
	}

	@Override
	public boolean onInterceptTouchEvent( MotionEvent event ) {
		boolean intercept = super.onInterceptTouchEvent( swapAxes( event ) );
		// Swapping a second time restores the event's original coordinates, so the slop checks
		// below use unswapped values.
		swapAxes( event );

		float y = event.getY();
		float x = event.getX();

		if( isEnabled() )
			getParent().requestDisallowInterceptTouchEvent( true );

		switch( event.getAction() ) {
			case MotionEvent.ACTION_DOWN:
				moved = false;
				downY = y;
				downX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				if( downY < y - touchSlop ) {
					if( getCurrentItem() == 0 && null != swipeListener ) {
						if( isEnabled() )
							swipeListener.onCompleted();
					}
				}
				// moved is sticky: once the finger leaves the slop box it stays true until
				// ACTION_UP resets it.
				moved = moved ? true : Math.abs( downX - x ) > touchSlop || Math.abs( downY - y ) > touchSlop;
				break;
			case MotionEvent.ACTION_UP:
				moved = moved ? true : Math.abs( downX - x ) > touchSlop || Math.abs( downY - y ) > touchSlop;
				// A gesture that moved is always intercepted on release, so children get no click
				// after a drag.
				intercept = moved ? true : intercept;
				moved = false;
				break;
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent( MotionEvent motionEvent ) {
		return super.onTouchEvent( swapAxes( motionEvent ) );
	}


}

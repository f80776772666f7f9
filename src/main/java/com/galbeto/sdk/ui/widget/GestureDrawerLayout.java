/*
 * Adds gesture detection to a DrawerLayout and announces left and right gestures on the
 * application event bus. dispatchTouchEvent feeds each touch to a GestureDetectorCompat while
 * gestures are enabled, and the detector calls GestureDrawerTouchListener, which receives this
 * layout. The package-private fields (velocities, drawerState, drawerListener, gestureFired) are
 * shared with that listener, GestureDrawerListener and GestureDrawerUnlockTask, each built with
 * this instance. A fired gesture posts BusEventGestureDetected, sets gestureFired and schedules
 * the unlock task 300 ms later. The layout registers on the bus in initialize, unregisters on
 * detach, and turns detection on or off through EnabledEvent.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.events.BusEventGestureDetected;
import com.galbeto.sdk.events.EnabledEvent;

public class GestureDrawerLayout extends DrawerLayout {

	/**
	 * The states held in drawerState, which starts as CLOSED.
	 */
	enum DrawerState {
		CLOSED, OPENED, OPENING
	}

	int negativeFlingVelocity;
	int flingVelocity;
	int maxFlingVelocity;
	DrawerState drawerState = DrawerState.CLOSED;
	DrawerListener drawerListener;

	boolean gestureFired;

	private GestureDetectorCompat gestureDetector;
	private DatingApplication app;
	private boolean gestureEnabled = true;
	private Handler handler;
	/**
	 * This is the only drawer listener handed to the framework; the client's listener is kept in
	 * drawerListener.
	 */
	private DrawerListener internalDrawerListener = new GestureDrawerListener(this);
	GestureDetector.OnGestureListener gestureListener = new GestureDrawerTouchListener(this);

	private Runnable resetGestureRunnable = new GestureDrawerUnlockTask(this);

	public GestureDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public GestureDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public GestureDrawerLayout(Context context) {
		super(context);
		initialize();
	}

	@Override
	public void setDrawerListener(DrawerListener listener) {
		// The client's listener is stored instead of registered, so drawer callbacks reach it only
		// through internalDrawerListener.
		this.drawerListener = listener;
		super.setDrawerListener(internalDrawerListener);
	}

	protected void initialize() {
		// All three thresholds come from one integer resource, for example 500 gives -500, 500 and
		// 500.
		negativeFlingVelocity = -getResources().getInteger(IntegerRes.DrawerLayout_Fling_Velocity);
		flingVelocity = getResources().getInteger(IntegerRes.DrawerLayout_Fling_Velocity);
		maxFlingVelocity = getResources().getInteger(IntegerRes.DrawerLayout_Fling_Velocity);
		app = (DatingApplication) getContext().getApplicationContext();
		// Registration happens at construction, so the bus keeps a reference until the view is
		// detached.
		app.getEventBus().register(this);

		handler = new Handler();

		gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		app.getEventBus().unregister(this);
		super.onDetachedFromWindow();
	}

	public void onEvent(EnabledEvent event) {
		// Disabling stops only the gesture detector; touches still reach the drawer.
		gestureEnabled = event.isEnabled();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureEnabled) {
			gestureDetector.onTouchEvent(ev);
		}
		// Touches are always passed on, so drawer dragging and child views work whether or not a
		// gesture was detected.
		return super.dispatchTouchEvent(ev);
	}

	protected void fireRightGesture() {
		BusEventGestureDetected event = new BusEventGestureDetected(BusEventGestureDetected.GestureType.RIGHT);
		app.getEventBus().post(event);
		gestureFired = true;
		// The Handler is bound to the thread that built the view; two gestures within 300 ms
		// schedule the unlock task twice.
		handler.postDelayed(resetGestureRunnable, 300);
	}

	protected void fireLeftGesture() {
		BusEventGestureDetected event = new BusEventGestureDetected(BusEventGestureDetected.GestureType.LEFT);
		app.getEventBus().post(event);
		gestureFired = true;
		handler.postDelayed(resetGestureRunnable, 300);
	}

}

/*
 * Vertical pager that replaces ViewPager's release handling with its own choice of target page,
 * reaching ViewPager's private fields and methods through reflection. On ACTION_UP during a drag,
 * onTouchEvent reads the velocity tracker, the scroll position and the current page info, picks
 * the next page in computeTargetPage, scrolls there through setCurrentItemInternal and then resets
 * the touch state. Every other event goes to VerticalViewPager's axis-swapping handler. Each
 * reflective helper logs a missing member or an access failure and returns its default, so the
 * computation then continues on default values.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class VerticalViewPagerAdjusted extends VerticalViewPager {

	public VerticalViewPagerAdjusted( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	public VerticalViewPagerAdjusted( Context context ) {
		super( context );
	}

	@Override
	public boolean onTouchEvent( MotionEvent ev ) {
		boolean handled = false;
		// Only a release that ends an active drag is handled here; mIsBeingDragged defaults to
		// false, so if the field can't be read every event goes to the parent.
		if ( ev.getAction() == MotionEvent.ACTION_UP && getBooleanField("mIsBeingDragged",false) ) {
			final ViewConfiguration configuration = ViewConfiguration.get( getContext() );

			final int initialVelocity;

			// Velocity is measured in pixels per second (units of 1000 ms) and capped at the
			// system's maximum fling speed.
			int mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

			int activePointerId = getIntField("mActivePointerId",-1);

			VelocityTracker tracker = getVelocityTracker();
			if ( tracker != null ) {
				tracker.computeCurrentVelocity( 1000, mMaximumVelocity );
				// The pager's X velocity is used; a missing tracker counts as zero velocity, which
				// rules out a fling.
				initialVelocity = (int) VelocityTrackerCompat.getXVelocity( tracker, activePointerId );
			} else {
				initialVelocity = 0;
			}

			// The pager's populate-pending flag is raised before the page change, matching the
			// state ViewPager sets when a drag ends.
			setBooleanField("mPopulatePending", true);
			final int width = readClientWidth();
			final int scrollX = getScrollX();
			final int pageMargin = getIntField("mPageMargin",0);
			Object info = getCurrentPageInfo();
			final int currentPage = getIntFieldOf(info, "position",0);
			// scrollOffset is the scroll past the current page's start, in page widths: width
			// 1000, scrollX 2500 and page offset 2.0 give 0.5. With widthFactor 1 and no margin,
			// pageWidth is 1 and the fraction passed on is 0.5.
			final float scrollOffset = (float) scrollX / width - getFloatFieldOf(info, "offset", 0);
			final float pageWidth = getFloatFieldOf( info, "widthFactor",0 ) + (float) pageMargin / width;
			final int activePointerIndex = ev.findPointerIndex( activePointerId );
			final float x = ev.getX( activePointerIndex );
			// Total drag distance along X since the gesture began, in pixels.
			final int totalDelta = (int) ( x - getFloatField("mInitialMotionX",-1) );
			int nextPage = computeTargetPage( currentPage, scrollOffset / pageWidth, initialVelocity, totalDelta );
			invokeSetCurrentItem( nextPage, initialVelocity );

			// A true result from resetTouch asks for a redraw, which is posted for the next
			// animation frame.
			if (resetTouchState()) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
			handled = true;
		} else {
			handled = super.onTouchEvent(ev);

		}

		return handled;
	}

	/**
	 * Chooses the page to settle on. A fling needs a drag over 25 dp and a speed over 400 dp per
	 * second, which at density 2 is 50 px and 800 px/s; a negative or zero velocity then advances
	 * one page, and a positive one keeps currentPage. Otherwise the fraction is truncated with a
	 * bias of 0.6 when currentPage is at or past mCurItem and 0.4 when it is behind. So page 2
	 * with mCurItem 2 and fraction 0.5 gives 2 + (int) 1.1 = 3, while 0.3 gives 2 + (int) 0.9 = 2.
	 */
	private int computeTargetPage( int currentPage, float pageOffset, int velocity, int deltaX ) {
		Resources resources = getContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		final float density = metrics.density;
		int nextPage;
		if ( Math.abs( deltaX ) > (int) ( 25 * density ) && Math.abs( velocity ) > (int) ( 400 * density ) ) {
			nextPage = velocity <= 0 ? currentPage + 1 : currentPage;
		} else {
			final float truncator = currentPage >= getIntField("mCurItem",0) ? 0.6f : 0.4f;
			nextPage = currentPage + (int) ( truncator + pageOffset );
		}

		// The result is clamped between the positions of the first and last loaded items in
		// mItems; with no items, the unclamped value is returned.
		ArrayList<Object> items = getListField("mItems");
		if( items != null && items.size() > 0 ) {
			Object firstItem = items.get(0);
			Object lastItem = items.get( items.size() - 1 );
			nextPage = Math.max( getIntFieldOf(firstItem, "position",0), Math.min( nextPage, getIntFieldOf(lastItem, "position",0) ) );
		}
		return nextPage;
	}

	// Reflection section

	private Class<?> getPagerClass() {
		// Two steps up from the runtime class reach ViewPager only when this object is exactly a
		// VerticalViewPagerAdjusted, and every private lookup depends on that.
		return getClass().getSuperclass().getSuperclass();
	}

	/**
	 * Looks the field up again on each call and returns null, after logging, when ViewPager lacks
	 * it; setAccessible opens private fields.
	 */
	private Field getSuperField(String fieldName) {
		Field field = null;
		try {
			field = getPagerClass().getDeclaredField(fieldName);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		if (field != null) {
			field.setAccessible(true);
		}
		return field;
	}

	/**
	 * Same lookup on the source object's own class, used for page info objects; source must be
	 * non-null because its class is read.
	 */
	private Field getFieldOf(Object source, String fieldName) {
		Field field = null;
		try {
			field = source.getClass().getDeclaredField(fieldName);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		if (field != null) {
			field.setAccessible(true);
		}
		return field;
	}


	/**
	 * Reads a boolean field of the pager, falling back to defaultValue when the field is missing
	 * or inaccessible.
	 */
	private boolean getBooleanField(String name, boolean defaultValue) {
		boolean toReturn = defaultValue;
		Field field = getSuperField(name);
		if (field != null) {
			try {
				toReturn = field.getBoolean(this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return toReturn;
	}

	/**
	 * A missing field makes the write a no-op apart from the logged trace.
	 */
	private void setBooleanField(String name, boolean newValue){
		Field field = getSuperField(name);
		if (field != null) {
			try {
				field.setBoolean(this, newValue);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same fallback pattern for int fields; mActivePointerId falls back to -1 and the page margin
	 * to 0.
	 */
	private int getIntField(String name, int defaultValue) {
		int toReturn = defaultValue;
		Field field = getSuperField(name);
		if (field != null) {
			try {
				toReturn = field.getInt(this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return toReturn;
	}

	/**
	 * Float variant; mInitialMotionX falls back to -1.
	 */
	private float getFloatField(String name, float defaultValue) {
		float toReturn = defaultValue;
		Field field = getSuperField(name);
		if (field != null) {
			try {
				toReturn = field.getFloat(this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return toReturn;
	}

	/**
	 * Reads an int from a page info object, such as its position; the callers pass 0 as the
	 * default.
	 */
	private int getIntFieldOf(Object source, String name, int defaultValue) {
		int toReturn = defaultValue;
		Field field = getFieldOf(source, name);
		if (field != null) {
			try {
				toReturn = field.getInt(source);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return toReturn;
	}

	/**
	 * Reads a float from a page info object, such as offset or widthFactor; the callers pass 0 as
	 * the default.
	 */
	private float getFloatFieldOf(Object source, String name, float defaultValue) {
		float toReturn = defaultValue;
		Field field = getFieldOf(source, name);
		if (field != null) {
			try {
				toReturn = field.getFloat(source);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return toReturn;
	}


	/**
	 * Returns the pager's velocity tracker, or null, which onTouchEvent treats as zero velocity.
	 */
	private VelocityTracker getVelocityTracker() {
		VelocityTracker tracker = null;
		Field field = getSuperField("mVelocityTracker");
		if (field != null) {
			try {
				tracker = (VelocityTracker) field.get(this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return tracker;
	}

	/**
	 * Unchecked cast: the pager's item list is read as plain objects because its element type is
	 * not accessible here.
	 */
	private ArrayList<Object> getListField(String name) {
		ArrayList<Object> value = null;
		Field field = getSuperField(name);
		if (field != null) {
			try {
				value = (ArrayList<Object>) field.get(this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Calls the pager's four-argument setCurrentItemInternal with both flags true and the release
	 * velocity; if the method is missing, the page is left unchanged.
	 */
	private void invokeSetCurrentItem(int position, int velocity) {
		Method method = null;
		try {
			method = getPagerClass().getDeclaredMethod("setCurrentItemInternal", int.class, boolean.class, boolean.class, int.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if (method != null) {
			try {
				method.setAccessible(true);
				method.invoke(this, position, true, true, velocity);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Finds a no-argument method declared by ViewPager, by name, or returns null when it is
	 * absent.
	 */
	private Method getMethod(String name) {
		Method toReturn = null;
		try {
			toReturn = getPagerClass().getDeclaredMethod(name);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if (toReturn != null) {
			toReturn.setAccessible(true);
		}
		return toReturn;
	}

	/**
	 * Returns the page info for the current scroll position, or null when the call fails.
	 */
	private Object getCurrentPageInfo() {
		Object result = null;
		Method method = getMethod("infoForCurrentScrollPosition");
		if (method != null) {
			try {
				result = method.invoke(this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Width available to pages, taken from the pager; falls back to 0 when the call fails.
	 */
	private int readClientWidth() {
		int result = 0;
		Method method = getMethod("getClientWidth");
		if (method != null) {
			try {
				result = (Integer) method.invoke(this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Resets the pager's drag state; returns false on failure, so no redraw is posted.
	 */
	private boolean resetTouchState() {
		boolean result = false;
		Method method = getMethod("resetTouch");
		if (method != null) {
			try {
				result = (Boolean) method.invoke(this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}

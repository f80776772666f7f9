// Small working replacement for HListView (it.sephiroth horizontal ListView), which no registry serves: lays the adapter's
// items out left to right, keeps only the visible ones as children, scrolls by drag and fling, reports item clicks.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class HListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final DataSetObserver dataSetObserver = new AdapterDataSetObserver();
    private boolean dataChanged;

    /** View and view type of each adapter position, and its left edge in the content (item 0 starts at 0). */
    private final List<View> itemViews = new ArrayList<>();
    private final List<Integer> itemTypes = new ArrayList<>();
    private int[] itemStarts = new int[0];
    private int contentWidth;

    private int scrollPos;
    private int pendingSelection = -1;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downX;
    private float lastX;
    private boolean dragging;

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        removeAllViewsInLayout();
        itemViews.clear();
        itemTypes.clear();
        scrollPos = 0;
        dataChanged = true;
        requestLayout();
    }

    public void setSelection(int position) {
        pendingSelection = position;
        requestLayout();
    }

    public void smoothScrollToPositionFromLeft(int position, int offset, int duration) {
        if (position < 0 || position >= itemStarts.length) {
            return;
        }
        int target = clampScroll(itemStarts[position] - offset);
        scroller.startScroll(scrollPos, 0, target - scrollPos, 0, duration);
        postInvalidateOnAnimation();
    }

    private void rebuildItemViews() {
        List<View> scrapViews = new ArrayList<>(itemViews);
        List<Integer> scrapTypes = new ArrayList<>(itemTypes);
        itemViews.clear();
        itemTypes.clear();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            int scrapIndex = scrapTypes.indexOf(type);
            View convertView = null;
            if (scrapIndex >= 0) {
                convertView = scrapViews.remove(scrapIndex);
                scrapTypes.remove(scrapIndex);
            }
            View view = adapter.getView(position, convertView, this);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(generateDefaultLayoutParams());
            }
            itemViews.add(view);
            itemTypes.add(type);
        }
        for (View unused : scrapViews) {
            if (unused.getParent() == this) {
                removeViewInLayout(unused);
            }
        }
        dataChanged = false;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            rebuildItemViews();
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        itemStarts = new int[itemViews.size()];
        contentWidth = 0;
        int maxChildHeight = 0;
        for (int position = 0; position < itemViews.size(); position++) {
            View child = itemViews.get(position);
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec;
            if (lp.width >= 0) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else if (lp.width == LayoutParams.MATCH_PARENT && widthMode != MeasureSpec.UNSPECIFIED) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height));
            itemStarts[position] = contentWidth;
            contentWidth += child.getMeasuredWidth();
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }

        int width = widthMode == MeasureSpec.UNSPECIFIED ? contentWidth + horizontalPadding : widthSize;
        int height = resolveSize(maxChildHeight + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dataChanged) {
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        if (pendingSelection >= 0 && pendingSelection < itemStarts.length) {
            scrollPos = itemStarts[pendingSelection];
            pendingSelection = -1;
        }
        scrollPos = clampScroll(scrollPos);
        layoutChildren();
    }

    private int clampScroll(int pos) {
        int maxScroll = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        return Math.max(0, Math.min(pos, maxScroll));
    }

    /** Attaches the items that show between the left and right edges, at their places for the current scroll. */
    private void layoutChildren() {
        List<View> previous = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            previous.add(getChildAt(i));
        }
        detachAllViewsFromParent();
        int first = -1;
        for (int position = 0; position < itemViews.size(); position++) {
            View child = itemViews.get(position);
            int left = getPaddingLeft() + itemStarts[position] - scrollPos;
            int right = left + child.getMeasuredWidth();
            if (right <= 0 || left >= getWidth()) {
                continue;
            }
            if (first < 0) {
                first = position;
            }
            if (previous.remove(child)) {
                attachViewToParent(child, -1, child.getLayoutParams());
            } else {
                addViewInLayout(child, -1, child.getLayoutParams(), true);
            }
            int top = getPaddingTop();
            child.layout(left, top, right, top + child.getMeasuredHeight());
        }
        for (View gone : previous) {
            removeDetachedView(gone, false);
        }
        firstPosition = Math.max(first, 0);
        invalidate();
    }

    private void setScrollPos(int pos) {
        int clamped = clampScroll(pos);
        if (clamped != scrollPos) {
            scrollPos = clamped;
            layoutChildren();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setScrollPos(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onInterceptTouchEvent has seen this down already and started the gesture
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    setScrollPos(scrollPos + (int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev, false);
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    // a smooth scroll asked for during this gesture wins over the fling
                    if (scroller.isFinished() && Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(scrollPos, 0, -velocity, 0, 0, clampScroll(Integer.MAX_VALUE), 0, 0);
                        postInvalidateOnAnimation();
                    }
                } else {
                    clickChildAt(ev.getX(), ev.getY());
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void clickChildAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                int position = firstPosition + i;
                performItemClick(child, position, adapter.getItemId(position));
                return;
            }
        }
    }

    private void trackVelocity(MotionEvent ev, boolean restart) {
        if (restart && velocityTracker != null) {
            velocityTracker.clear();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    }
}

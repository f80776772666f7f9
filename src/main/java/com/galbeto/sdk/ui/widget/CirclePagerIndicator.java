/*
 * Shows one small view per ViewPager page in a row or column, and gives the current page a
 * different drawable and animator from the rest. Each constructor runs init, which reads XML
 * attributes first and then fills in the unset sizes, margins and drawables and inflates the
 * animators. That order matters because setupAnimators only replaces values still at their unset
 * markers (-1 or 0). setViewPager then stores the pager, builds the indicators and registers a
 * page listener and an adapter observer. Both are built with this view.
 */
package com.galbeto.sdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galbeto.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class CirclePagerIndicator extends LinearLayout {

    /**
     * Created once per instance, so the remove-then-add in setViewPager finds the same object.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new CirclePagerPageListener(this);
    Animator animatorIn, animatorOut;
    int drawableResId = 0, drawableUnselectedResId = 0;
    /**
     * -1 means no page recorded yet; setViewPager takes it from the pager's current item.
     */
    int selectedPosition = -1;
    ViewPager viewPager;
    /**
     * -1 marks a value not given in XML; setupAnimators replaces any negative value with 5dp.
     */
    private int margin = -1, indicatorWidth = -1, indicatorHeight = -1;
    private int animatorResId = 0, animatorReverseResId = 0;
    private List<View> indicatorViews = new ArrayList<View>();
    /**
     * Zero-duration copies let createIndicators put each indicator into its end state at once.
     */
    private Animator animatorInNoDuration, animatorOutNoDuration;
    private DataSetObserver dataSetObserver = new CirclePagerAdapterObserver(this);

    public CirclePagerIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CirclePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CirclePagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            selectedPosition = viewPager.getCurrentItem();
            createIndicators();
            // Removing first keeps the listener from being added twice when setViewPager is called
            // again with the same pager.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
            // A null pager, or one without an adapter, is only stored; nothing is built or
            // registered.
            viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        setupAnimators(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Views created in code skip this, so every field keeps its initial -1 or 0 until
        // setupAnimators fills in defaults.
        if (attrs == null)
            return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePagerIndicator);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CirclePagerIndicator_ci_width, -1);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CirclePagerIndicator_ci_height, -1);
        margin = typedArray.getDimensionPixelSize(R.styleable.CirclePagerIndicator_ci_margin, -1);

        animatorResId = typedArray.getResourceId(R.styleable.CirclePagerIndicator_ci_animator, 0);
        animatorReverseResId = typedArray.getResourceId(R.styleable.CirclePagerIndicator_ci_animator_reverse, 0);

        drawableResId = typedArray.getResourceId(R.styleable.CirclePagerIndicator_ci_drawable, 0);
        // When this attribute is absent, unselected indicators reuse the selected drawable.
        drawableUnselectedResId = typedArray.getResourceId(R.styleable.CirclePagerIndicator_ci_drawable_unselected, drawableResId);

        int orientation = typedArray.getInt(R.styleable.CirclePagerIndicator_ci_orientation, -1);
        // Any value other than VERTICAL, including the missing value -1, gives HORIZONTAL.
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

        int gravity = typedArray.getInt(R.styleable.CirclePagerIndicator_ci_gravity, -1);
        // A missing gravity (-1) becomes CENTER.
        setGravity(gravity >= 0 ? gravity : Gravity.CENTER);

        typedArray.recycle();
    }

    private void setupAnimators(Context context) {
        // At density 2.0, dpToPx(5) is (int)(10 + 0.5) = 10 px.
        indicatorWidth = (indicatorWidth < 0) ? dpToPx(5) : indicatorWidth;
        indicatorHeight = (indicatorHeight < 0) ? dpToPx(5) : indicatorHeight;
        margin = (margin < 0) ? dpToPx(5) : margin;

        animatorIn = createAnimator(context);
        animatorInNoDuration = createAnimator(context);
        // Separate instances are loaded because each Animator keeps its own target and duration.
        animatorInNoDuration.setDuration(0);

        animatorOut = createReverseAnimator(context);
        animatorOutNoDuration = createReverseAnimator(context);
        animatorOutNoDuration.setDuration(0);

        // Covers views built without attributes, where this field is still 0.
        drawableUnselectedResId = (drawableUnselectedResId == 0) ? drawableResId : drawableUnselectedResId;
    }


    private Animator createAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    private Animator createReverseAnimator(Context context) {
        Animator animator;
        // With no reverse resource, the forward animator is loaded again and given
        // CirclePagerInterpolator, built with this view.
        if (animatorReverseResId == 0) {
            animator = AnimatorInflater.loadAnimator(context, animatorResId);
            animator.setInterpolator(new CirclePagerInterpolator(this));
        } else {
            animator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
        }
        return animator;
    }


    final void createIndicators() {
        // Rebuilds from scratch; a count of 0 or 1 leaves the layout empty.
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        if (count <= 1)
            return;

        int currentItem = viewPager.getCurrentItem();
        int orientation = getOrientation();

        for (int i = 0; i < count; i++) {
            // The current page gets the selected drawable and the instant "in" animator; every
            // other page gets the unselected drawable and the instant "out" animator.
            if (currentItem == i) {
                addIndicator(orientation, drawableResId, animatorInNoDuration);
            } else {
                addIndicator(orientation, drawableUnselectedResId, animatorOutNoDuration);
            }
        }

        // A further plain view is appended after the indicators, with the same size and margins
        // and no background.
        View v = new View(getContext());
        addView(v, indicatorWidth, indicatorHeight);

        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        if (orientation == HORIZONTAL) {
            lp.leftMargin = margin;
            lp.rightMargin = margin;
        } else {
            lp.topMargin = margin;
            lp.bottomMargin = margin;
        }

        v.setLayoutParams(lp);
    }


    private void addIndicator(int orientation, @DrawableRes int drawableResId, Animator animator) {
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(drawableResId);
        // Views are recorded in the same order as they are added to the layout.
        indicatorViews.add(indicator);

        addView(indicator, indicatorWidth, indicatorHeight);

        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Margins go only along the layout axis, so neighbouring indicators are 2 × margin apart.
        if (orientation == HORIZONTAL) {
            lp.leftMargin = margin;
            lp.rightMargin = margin;
        } else {
            lp.topMargin = margin;
            lp.bottomMargin = margin;
        }
        indicator.setLayoutParams(lp);

        // The same animator object is shared across calls, so it is retargeted and restarted for
        // each indicator.
        animator.setTarget(indicator);
        animator.start();
    }

    public int dpToPx(float value) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before truncating rounds positive values to nearest: 5dp at density 1.5 gives
        // 7.5 + 0.5 = 8 px.
        return (int) (value * metrics.density + 0.5f);
    }


}

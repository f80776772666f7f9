/*
 * A sliding toggle with two or three choices, built from a row of buttons and a movable button
 * that slides over the chosen one. The constructor inflates the layout, reads styled attributes,
 * and applies text, color, size, typeface and drawables to the side buttons, and to the center
 * button when it is enabled. A click stores the chosen index in position, animates the movable
 * button to that button's x, and reports the index to the position listener. onLayout places the
 * movable button from the same field without animation, and the field is saved and restored with
 * instance state.
 */
package com.galbeto.sdk.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.R;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.listeners.AnimationListener;

public class SlidingToggleSwitchView extends FrameLayout implements View.OnClickListener {
    Button movableButton;
    protected Button leftButton;
    protected Button centerButton;
    protected Button rightButton;
    protected Button placeholderCenterButton;
    /**
     * Read once from the attributes with a default of false, so the center button stays hidden
     * unless the attribute is set to true.
     */
    private final boolean centerButtonVisible;
    private IndexCallback positionListener;
    /**
     * The index also passed to the position listener, and the only value kept in saved state.
     */
    int position = 0; // 0 - left button; 1 - center button; 2 - right button
    /**
     * Attached to each slide animation that moveButton starts.
     */
    AnimationListener animationListener = new SlidingToggleAnimatorListener(this);

    public SlidingToggleSwitchView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public SlidingToggleSwitchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Attaching to this view makes the layout's buttons children of this frame, so root is
        // this view itself.
        View root = LayoutInflater.from(context).inflate(LayoutResources.sliding_toggle_switch, this, true);
        movableButton = (Button) root.findViewById(ViewIds.movable_button);
        leftButton = (Button) root.findViewById(ViewIds.button_left);
        centerButton = (Button) root.findViewById(ViewIds.button_center);
        rightButton = (Button) root.findViewById(ViewIds.button_right);
        placeholderCenterButton = (Button) root.findViewById(ViewIds.placeholder_button_center);

        // The center button gets this listener only in the visible branch below, so a hidden
        // center button never reaches onClick.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // No default style is passed. attrs is null when the one-argument constructor is used, and
        // then every read falls back to its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingToggleSwitch, 0, 0);

        String leftButtonText = a.getString(R.styleable.SlidingToggleSwitch_leftButtonText);
        String centerButtonText = a.getString(R.styleable.SlidingToggleSwitch_centerButtonText);
        String rightButtonText = a.getString(R.styleable.SlidingToggleSwitch_rightButtonText);
        ColorStateList textColor = a.getColorStateList(R.styleable.SlidingToggleSwitch_android_textColor);
        // 0 means no size was given, and the buttons keep the size from the inflated layout.
        int textSize = a.getDimensionPixelSize(R.styleable.SlidingToggleSwitch_android_textSize, 0);
        int textStyle = a.getInt(R.styleable.SlidingToggleSwitch_android_textStyle, Typeface.NORMAL);
        Drawable leftButtonDrawable = a.getDrawable(R.styleable.SlidingToggleSwitch_leftButtonDrawable);
        Drawable centerButtonDrawable = a.getDrawable(R.styleable.SlidingToggleSwitch_centerButtonDrawable);
        Drawable rightButtonDrawable = a.getDrawable(R.styleable.SlidingToggleSwitch_rightButtonDrawable);
        Drawable sliderBackgroundDrawable = a.getDrawable(R.styleable.SlidingToggleSwitch_sliderBackground);
        Drawable movableButtonDrawable = a.getDrawable(R.styleable.SlidingToggleSwitch_buttonBackground);
        // Every value is read before recycle, because the array must not be used after it is
        // recycled.
        centerButtonVisible = a.getBoolean(R.styleable.SlidingToggleSwitch_centerButtonVisible, false);
        a.recycle();

        // Empty or missing text keeps whatever text the layout gave the button.
        if (!TextUtils.isEmpty(leftButtonText))
            leftButton.setText(leftButtonText);
        if (!TextUtils.isEmpty(rightButtonText))
            rightButton.setText(rightButtonText);

        leftButton.setTextColor(textColor);
        rightButton.setTextColor(textColor);

        if (textSize != 0) {
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        leftButton.setTypeface(Typeface.defaultFromStyle(textStyle));
        rightButton.setTypeface(Typeface.defaultFromStyle(textStyle));

        // Each drawable goes at the start side. When the attribute is absent the value is null,
        // which clears any compound drawable that came from the layout.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(leftButtonDrawable, null, null, null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(rightButtonDrawable, null, null, null);

        if (sliderBackgroundDrawable != null)
            setViewBackground(this, sliderBackgroundDrawable);
        if (movableButtonDrawable != null)
            setViewBackground(movableButton, movableButtonDrawable);

        // When the center button is shown, the placeholder is INVISIBLE and still takes layout
        // space. When the center button is hidden, both are GONE and take none.
        if (centerButtonVisible) {
            centerButton.setVisibility(View.VISIBLE);
            placeholderCenterButton.setVisibility(View.INVISIBLE);

            if (!TextUtils.isEmpty(centerButtonText))
                centerButton.setText(centerButtonText);

            centerButton.setTextColor(textColor);
            if (textSize != 0)
                centerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            centerButton.setTypeface(Typeface.defaultFromStyle(textStyle));
            centerButton.setCompoundDrawablesWithIntrinsicBounds(centerButtonDrawable, null, null, null);

            centerButton.setOnClickListener(this);
        } else {
            centerButton.setVisibility(View.GONE);
            placeholderCenterButton.setVisibility(View.GONE);
        }
        // Lets onSaveInstanceState run so position survives recreation. Android saves view state
        // only for views that have an id.
        setSaveEnabled(true);
    }

    @SuppressWarnings("deprecation")
    private void setViewBackground(View view, Drawable bgDrawable) {
        // setBackground exists only from API 16. Older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(bgDrawable);
        else
            view.setBackgroundDrawable(bgDrawable);
    }

    /**
     * defStyle is ignored, and construction continues as if only attrs were given.
     */
    public SlidingToggleSwitchView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // position is set before moving the slider, so the listener call at the end sees the new
        // index.
        if (v == leftButton) {
            position = 0;
            moveButton(leftButton.getX());
        } else if (v == centerButton) {
            position = 1;
            float buttonX = centerButton.getX();
            // An x of 0 is taken to mean the buttons are not laid out yet. In that case a global
            // layout listener is registered instead of animating toward 0.
            if (buttonX > 0)
                moveButton(buttonX);
            else
                getViewTreeObserver().addOnGlobalLayoutListener(new SlidingToggleGlobalLayoutListener(this));
        } else {
            position = 2;
            float buttonX = rightButton.getX();
            if (buttonX > 0)
                moveButton(buttonX);
            else
                getViewTreeObserver().addOnGlobalLayoutListener(new SlidingToggleSecondLayoutListener(this));
        }

        // Called as soon as the click is handled, before the slide animation ends.
        if (positionListener != null) {
            positionListener.onIndexChanged(position);
        }
    }

    private void moveButton(float x) {
        // Animates the movable button's x property from its current value to the target x.
        ObjectAnimator oa = ObjectAnimator.ofFloat(movableButton, "x", x);
        oa.start();
        oa.addListener(animationListener);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent state under "superState" next to "position", so the restore step must
        // unwrap the same keys.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("position", position);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle is passed to the parent unchanged, and position keeps its
        // current value.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // getInt returns 0 when the key is missing, which selects the left button.
            position = bundle.getInt("position");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Index 0 picks left and 1 picks center. Index 2, or any other value, picks the right
        // button.
        float buttonX = 0;
        if (position == 0)
            buttonX = leftButton.getX();
        else if (position == 1)
            buttonX = centerButton.getX();
        else
            buttonX = rightButton.getX();
        // The buttons' x values are read before super.onLayout positions the children in this
        // pass, so they come from the previous layout pass.
        movableButton.setX(buttonX);

        // Runs on every layout pass, so the listener can receive the same index many times.
        if (positionListener != null) {
            positionListener.onIndexChanged(position);
        }

        invalidate();
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setPositionListener(IndexCallback listener) {
        positionListener = listener;
    }

    /**
     * Goes through performClick so onClick does the work: it updates position, animates and
     * notifies the listener. If the center button is hidden it has no click listener, so
     * selectButton(1) leaves position unchanged.
     */
    protected void selectButton(int position) {
        if (position == 0)
            leftButton.performClick();
        else if (position == 1)
            centerButton.performClick();
        else
            rightButton.performClick();

        // The selected states use the field that onClick updated, not the parameter.
        leftButton.setSelected(this.position == 0);
        centerButton.setSelected(this.position == 1);
        rightButton.setSelected(this.position == 2);
    }
}

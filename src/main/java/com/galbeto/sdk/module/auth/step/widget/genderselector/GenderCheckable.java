/*
 * Square, checkable gender option. It inflates a layout holding an inactive icon, an active icon
 * and a tick, picks the icons from the gender attribute, and shows the checked state through the
 * alpha of the active icon and the tick. A click toggles the state, and each real change restarts
 * a combined fade-and-scale animation. A change to checked also reports the gender to the
 * listener. The animatorSet field is shared with CheckableAnimationListener, which clears it when
 * the set ends.
 */
package com.galbeto.sdk.module.auth.step.widget.genderselector;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.R;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.GenderChangeListener;

import tn.network.core.models.data.profile.Gender;

/**
 * Custom implementation of Checkable to represent gender selection variants
 */
public class GenderCheckable extends FrameLayout implements Checkable {

    /**
     * Changed only through setChecked after construction; init applies it to the views without
     * animation.
     */
    private boolean checked = false;

    private Gender gender;

    private ImageView activeIcon;
    private View tickView;

    private GenderChangeListener listener;
    /**
     * Package-visible so CheckableAnimationListener can null it at the end of a run; it is
     * non-null while a run is in progress.
     */
    AnimatorSet animatorSet;
    /**
     * Taken from the platform's short animation time in init.
     */
    private long animationDuration;

    public GenderCheckable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GenderCheckable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the smaller spec, including its mode, for both dimensions so the view is square.
        // For example, 300 wide by 200 high is measured as 200 by 200.
        if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        View layout = inflate(context, LayoutResources.widget_gender_checkable, this);

        ImageView inactiveIcon = (ImageView) layout.findViewById(ViewIds.gender_selector_inactive_icon);
        activeIcon = (ImageView) layout.findViewById(ViewIds.gender_selector_active_icon);
        tickView = layout.findViewById(ViewIds.gender_selector_tick);

        // Without attrs, the state stays unchecked and the gender falls back to MALE below.
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GenderCheckable,
                defStyle, 0);
            this.checked = typedArray.getBoolean(R.styleable.GenderCheckable_android_checked, false);
            // A missing gender attribute defaults to MALE's index; a null result is turned into
            // MALE by the check below.
            this.gender = Gender.valueOfIndex(
                typedArray.getInt(R.styleable.GenderCheckable_gender, Gender.MALE.getIndex()));
        }

        this.gender = this.gender == null ? Gender.MALE : this.gender;

        // Only MALE and FEMALE set icons; any other gender keeps the layout's own images.
        if (gender == Gender.MALE) {
            inactiveIcon.setImageResource(DrawableResources.ic_gender_man_normal);
            activeIcon.setImageResource(DrawableResources.ic_gender_man_active);

        } else if (gender == Gender.FEMALE) {
            inactiveIcon.setImageResource(DrawableResources.ic_gender_woman_normal);
            activeIcon.setImageResource(DrawableResources.ic_gender_woman_active);
        }

        // The initial state is applied directly, without animation.
        activeIcon.setAlpha(checked ? 1f : 0f);
        tickView.setAlpha(checked ? 1f : 0f);
    }

    @Override
    public boolean performClick() {
        toggle();
        // The state changes before super.performClick, so any click listener already sees the new
        // value.
        return super.performClick();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean b) {
        // Setting the current value again does nothing: no animation and no callback.
        if (b != isChecked()) {
            checked = b;
            animateChecked(isChecked());

            // Only a change to checked notifies the listener; unchecking is silent.
            if (listener != null && isChecked()) {
                listener.onGenderChanged(gender);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setListener(GenderChangeListener listener) {
        this.listener = listener;
    }

    private void animateChecked(boolean checked) {
        // Cancelling a running set stops its animators at their current values. The active icon's
        // fade then starts from that alpha, while the tick animation jumps to its fixed start
        // values.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();
        Animator activeAnimtor = createActiveAnimator(checked);
        Animator tickAnimator = CheckableAnimations.createAnimator(tickView, animationDuration, checked);
        animatorSet.playTogether(activeAnimtor, tickAnimator);
        animatorSet.addListener(new CheckableAnimationListener(this));
        animatorSet.start();
    }

    private Animator createActiveAnimator(boolean checked) {
        float alpha = checked ? 1 : 0;

        // With a single target value, the animator reads the icon's current alpha as its start, so
        // an interrupted fade continues from where it stopped.
        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(activeIcon, "alpha", alpha);

        fadeInOut.setDuration(animationDuration);
        fadeInOut.setInterpolator(new DecelerateInterpolator());
        return fadeInOut;
    }
}

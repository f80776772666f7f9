/*
 * Shows a male/female choice as a radio group and keeps the chosen Gender in a field that is read
 * from and written to RegistrationData. Each constructor first reads the styled attributes
 * (initial gender, size, background, layout) and then calls init. init inflates the layout, finds
 * the two option views, resizes them, registers this selector as the group's radio listener and
 * checks the option for the initial gender. Group checks arrive in onRadioChecked, which updates
 * gender and then forwards the event to an external radio listener and a gender listener.
 * loadAttributes must run before init, because init relies on layoutResId, backgroundResId and
 * size.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.R;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.logininput.RegistrationForm;
import com.galbeto.sdk.model.RegistrationData;

import tn.network.core.models.data.profile.Gender;

public class GenderSelector extends MaterialRadioGroup implements RegistrationForm, GenderSelectable, RadioGroupCheckListener {

    /**
     * Starts as MALE and is replaced in loadAttributes by the value of the gender attribute, or by
     * MALE's index when the attribute is absent.
     */
    @NonNull
    protected Gender gender = Gender.MALE;
    /**
     * Pixel width for both option views, applied only when greater than zero; 0 means the
     * attribute is absent and the layout widths are kept.
     */
    protected Integer size;
    protected int backgroundResId;
    protected View femaleView;
    protected View maleView;
    /**
     * The layout that init inflates: the genderSelectorLayoutId attribute when set, otherwise
     * getLayoutResId, which subclasses override.
     */
    private int layoutResId;
    private GenderChangeListener genderListener;
    /**
     * External listener that receives the forwarded group checks; the group's own listener slot is
     * taken by this selector.
     */
    private RadioGroupCheckListener radioListener2;

    public GenderSelector(Context context) {
        super(context);
        loadAttributes(null);
        init(context);
    }

    public GenderSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        init(context);
    }

    /**
     * The one-argument constructor passes null, so only theme values or the fallbacks given to
     * each getter below apply.
     */
    protected void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GenderSelector);

        int genderValue = typedArray.getInt(R.styleable.GenderSelector_gender, Gender.MALE.getIndex());
        gender = Gender.valueOfIndex(genderValue);

        // Converted to whole pixels, for example 48dp at density 2 gives 96.
        size = typedArray.getDimensionPixelOffset(R.styleable.GenderSelector_size, 0);
        backgroundResId = typedArray.getResourceId(R.styleable.GenderSelector_android_background, getDefaultBackgroundResId());
        layoutResId = typedArray.getResourceId(R.styleable.GenderSelector_genderSelectorLayoutId, getLayoutResId());

        // The TypedArray is returned to the framework once every value has been copied into
        // fields.
        typedArray.recycle();
    }

    protected int getDefaultBackgroundResId() {
        return android.R.color.transparent;
    }

    protected int getLayoutResId() {
        return LayoutResources.section_gender_selector;
    }

    protected void init(Context context) {
        // With this as the root, the inflated children go through MaterialRadioGroup.addView,
        // which records any option already checked in the XML.
        inflate(context, layoutResId, this);

        setBackgroundResource(backgroundResId);

        findViews();

        // size is always assigned in loadAttributes before init runs, so the unboxing here has a
        // value.
        if (size > 0) {
            maleView.getLayoutParams().width = size;
            femaleView.getLayoutParams().width = size;
        }

        // In the layout editor no listener is installed and no option is checked.
        if (!isInEditMode()) {
            // Because the argument is a GenderSelector, setRadioListener places it in the
            // superclass slot rather than in radioListener2.
            setRadioListener(this);
            // check leads to notifyChecked and then onRadioChecked, so gender and any listeners
            // are set during construction.
            setGender(gender);
        }
    }

    protected void findViews() {
        maleView = findViewById(ViewIds.gender_selector_male);
        femaleView = findViewById(ViewIds.gender_selector_female);
    }

    // The selector itself listens on the group; any other listener gets the events forwarded from onRadioChecked
    @Override
    public void setRadioListener(RadioGroupCheckListener radioListener) {
        // Any GenderSelector instance takes the group slot; every other listener is kept for
        // forwarding.
        if (radioListener instanceof GenderSelector) {
            super.setRadioListener(radioListener);
        } else {
            radioListener2 = radioListener;
        }
    }

    @Override
    public void onRadioChecked(MaterialRadioGroup group, int checkedId) {
        CompoundButton button = (CompoundButton) group.findViewById(checkedId);
        // The group also reports the previous button being unchecked; only a button that is now
        // checked changes state and notifies.
        if (button.isChecked()) {
            // An id other than the two options leaves gender unchanged but still reaches both
            // listeners.
            if (checkedId == ViewIds.gender_selector_male) {
                gender = Gender.MALE;
            } else if (checkedId == ViewIds.gender_selector_female) {
                gender = Gender.FEMALE;
            }

            if (radioListener2 != null) {
                radioListener2.onRadioChecked(group, checkedId);
            }
            if (genderListener != null) {
                genderListener.onGenderChanged(gender);
            }
        }
    }

    @Override
    @NonNull
    public Gender getGender() {
        return gender;
    }

    @Override
    public void setGender(@Nullable Gender gender) {
        // A null gender, or any constant other than MALE and FEMALE, leaves the current selection
        // unchanged.
        if(gender != null) {
            switch (gender) {
                case MALE:
                    check(ViewIds.gender_selector_male);
                    break;
                case FEMALE:
                    check(ViewIds.gender_selector_female);
                    break;
            }
        }
    }

    @Override
    public void setClickable(boolean enabled) {
        // Clickability is applied to the two options instead of the group itself, so disabling
        // blocks taps on both choices.
        maleView.setClickable(enabled);
        femaleView.setClickable(enabled);
    }

    @Override
    public void populate(RegistrationData view) {
        setGender(view.getGender());
    }

    @Override
    public boolean validate() {
        // Always passes, because a gender value is held from construction onward.
        return true;
    }

    @Override
    public void saveTo(RegistrationData view) {
        view.setGender(gender);
    }

}

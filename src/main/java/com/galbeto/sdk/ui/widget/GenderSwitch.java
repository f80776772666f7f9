/*
 * Offers the same male/female choice as a sliding toggle and fills or saves RegistrationData in
 * the same way. Each constructor reads the initial gender and size from the GenderSelector
 * styleable, then init registers this switch as the index listener, resizes the left and right
 * buttons and selects the button for the gender. Position changes arrive in onIndexChanged, which
 * maps position 0 to MALE and every other position to FEMALE, then notifies the gender listener if
 * one is set.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.galbeto.sdk.R;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.ui.widget.logininput.RegistrationForm;

import tn.network.core.models.data.profile.Gender;

public class GenderSwitch extends SlidingToggleSwitchView implements IndexCallback, RegistrationForm, GenderSelectable {

    @NonNull
    protected Gender gender = Gender.MALE;
    protected Integer size;
    private GenderChangeListener listener;

    public GenderSwitch(Context context) {
        super(context);
        loadAttributes(null);
        init();
    }

    public GenderSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        init();
    }

    protected void loadAttributes(AttributeSet attrs) {
        // Reuses GenderSelector's styleable, so the same XML attributes configure both widgets.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GenderSelector);

        int genderValue = typedArray.getInt(R.styleable.GenderSelector_gender, Gender.MALE.getIndex());
        gender = Gender.valueOfIndex(genderValue);

        size = typedArray.getDimensionPixelOffset(R.styleable.GenderSelector_size, 0);

        typedArray.recycle();
    }

    protected void init() {
        setPositionListener(this);

        // size is set in loadAttributes before init, and only a positive value overrides the
        // button widths.
        if (size > 0) {
            leftButton.getLayoutParams().width = size;
            rightButton.getLayoutParams().width = size;
        }

        if (!isInEditMode()) {
            setGender(gender);
        }
    }

    @Override
    @NonNull
    public Gender getGender() {
        return gender;
    }

    @Override
    public void setGender(@Nullable Gender gender) {
        if (gender != null) {
            switch (gender) {
                case MALE:
                    // MALE is index 0 and FEMALE is index 2; onIndexChanged maps any nonzero
                    // index, including 2, back to FEMALE.
                    selectButton(0);
                    break;
                case FEMALE:
                    selectButton(2);
                    break;
            }
        }
    }

    @Override
    public void populate(final RegistrationData view) {
        setGender(view.getGender());
    }

    /**
     * Always passes, because a gender value is held from construction onward.
     */
    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void saveTo(final RegistrationData view) {
        view.setGender(gender);
    }

    @Override
    public void onIndexChanged(int position) {
        // For example, position 0 gives MALE, while position 2, set by setGender(FEMALE), gives
        // FEMALE.
        if (position == 0) {
            gender = Gender.MALE;
        } else {
            gender = Gender.FEMALE;
        }
        if (listener != null) {
            listener.onGenderChanged(gender);
        }
    }
}

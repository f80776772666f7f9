/*
 * Shows two gender buttons from an inflated layout and keeps the chosen gender in selectedGender.
 * Each button reports clicks to onGenderChanged, which updates the buttons and then notifies the
 * optional listener. As a registration step it is filled from RegistrationData, passes validation
 * only once a gender is set, and writes the choice back.
 */
package com.galbeto.sdk.module.auth.step.widget.genderselector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.ui.widget.GenderChangeListener;
import com.galbeto.sdk.ui.widget.GenderSelectable;
import com.galbeto.sdk.ui.widget.logininput.RegistrationForm;

import tn.network.core.models.data.profile.Gender;

public class StepGenderSelector extends LinearLayout implements RegistrationForm, GenderSelectable, GenderChangeListener {

    /**
     * Stays null until a button is clicked or populate supplies a gender; validate and saveTo read
     * it.
     */
    @Nullable
    private Gender selectedGender;

    GenderCheckable maleButton;
    GenderCheckable femaleButton;

    private GenderSelectionListener listener;
    private long animationDuration;

    public StepGenderSelector(Context context) {
        super(context);
        init(context);
    }

    public StepGenderSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepGenderSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StepGenderSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The casts work only if the inflated layout declares both ids as GenderCheckable views;
     * registering this as their listener sends clicks to onGenderChanged.
     */
    @SuppressLint("WrongViewCast")
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        animationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        View layout = inflate(context, getLayoutId(), this);

        maleButton = (GenderCheckable) layout.findViewById(ViewIds.gender_selector_male);
        femaleButton = (GenderCheckable) layout.findViewById(ViewIds.gender_selector_female);

        maleButton.setListener(this);
        femaleButton.setListener(this);
    }

    /**
     * A subclass may return another layout, but it must still contain both button ids.
     */
    protected int getLayoutId() {
        return LayoutResources.section_gender_selector_step;
    }

    @Override
    public void onGenderChanged(Gender gender) {
        // The state is updated before the listener runs, so a listener calling getGender sees the
        // new value.
        setGender(gender);

        if (listener != null) {
            listener.onGenderSelected(gender);
        }
    }

    @Nullable
    @Override
    public Gender getGender() {
        return selectedGender;
    }

    /**
     * The checked button is made unclickable so it can't be unchecked. For MALE, male is checked
     * and unclickable while female is unchecked and clickable. Null clears the field but leaves
     * the buttons as they were.
     */
    @Override
    public void setGender(@Nullable Gender gender) {
        selectedGender = gender;

        if (selectedGender != null) {
            maleButton.setClickable(selectedGender != Gender.MALE);
            maleButton.setChecked(selectedGender == Gender.MALE);

            femaleButton.setClickable(selectedGender != Gender.FEMALE);
            femaleButton.setChecked(selectedGender == Gender.FEMALE);
        }
    }

    @Override
    public void populate(RegistrationData data) {
        setGender(data.getGender());
    }

    @Override
    public boolean validate() {
        return selectedGender != null;
    }

    @Override
    public void saveTo(RegistrationData data) {
        data.setGender(selectedGender);
    }
}

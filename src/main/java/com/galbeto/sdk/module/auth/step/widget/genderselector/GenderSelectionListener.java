package com.galbeto.sdk.module.auth.step.widget.genderselector;

import tn.network.core.models.data.profile.Gender;

/**
 * Listener interface used to notify about user selection in GenderSelector widget
 */
public interface GenderSelectionListener {

    /**
     * Gender was selected by user
     * @param newGender new gender
     */
    void onGenderSelected(Gender newGender);
}

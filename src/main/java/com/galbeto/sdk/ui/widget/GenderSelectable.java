/*
 * Contract for views that hold a Gender value; both the getter and the setter allow null.
 */
package com.galbeto.sdk.ui.widget;

import android.support.annotation.Nullable;

import tn.network.core.models.data.profile.Gender;

public interface GenderSelectable {
    @Nullable
    Gender getGender();

    void setGender(@Nullable Gender gender);
}

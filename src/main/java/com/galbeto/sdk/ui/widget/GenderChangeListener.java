/*
 * Callback interface that receives the newly chosen Gender when a selection changes.
 */
package com.galbeto.sdk.ui.widget;

import tn.network.core.models.data.profile.Gender;

public interface GenderChangeListener {

    void onGenderChanged(Gender newGender);
}

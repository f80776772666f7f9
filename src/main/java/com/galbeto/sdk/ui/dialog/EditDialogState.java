package com.galbeto.sdk.ui.dialog;

import tn.network.core.models.data.profile.Gender;

/**
 * Callbacks of the gender selection EditDialog
 */
public interface EditDialogState {

	void onGenderChosen(Gender gender);

	void onDialogDismissed();
}

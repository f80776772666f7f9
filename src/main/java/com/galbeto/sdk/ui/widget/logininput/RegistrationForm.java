/*
 * Contract for a form that fills itself from a RegistrationData, checks its input, and writes the
 * values back into a RegistrationData.
 */
package com.galbeto.sdk.ui.widget.logininput;

import com.galbeto.sdk.model.RegistrationData;

public interface RegistrationForm {

    void populate(RegistrationData data);

    boolean validate();

    void saveTo(RegistrationData registrationData);
}

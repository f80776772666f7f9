/*
 * Contract for a view that exposes an editable email value and a way to focus its input.
 */
package com.galbeto.sdk.ui.widget.logininput;

public interface TextInputView {
    void setEmail(String email);

    String getEmail();

    void focusInput();
}

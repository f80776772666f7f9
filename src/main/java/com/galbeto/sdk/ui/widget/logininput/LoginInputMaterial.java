/*
 * LoginInput variant that inflates a Material-style layout and also finds the TextInputLayout
 * around the email field, so callers can show an error message under it.
 */
package com.galbeto.sdk.ui.widget.logininput;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

public class LoginInputMaterial extends LoginInput {

    protected TextInputLayout emailLayout;

    public LoginInputMaterial(Context context) {
        this(context, null);
    }

    public LoginInputMaterial(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginInputMaterial(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.section_login_input_material;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        emailLayout = (TextInputLayout) findViewById(ViewIds.emailHolder);
    }

    public void setEmailError(String text) {
        // Delegates to TextInputLayout, where passing null removes the error message.
        emailLayout.setError(text);
    }
}

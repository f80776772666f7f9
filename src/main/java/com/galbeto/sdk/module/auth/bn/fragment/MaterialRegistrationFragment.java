/*
 * Material registration child that shows errors inline on its email, birthday and password inputs.
 * showError and onServerAction both clear all three messages through defaultBirthdayMillis before
 * setting one, so at most one message is shown at a time. Its login button switches the parent to
 * the login form, and transition animations end by focusing the email input.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.BaseRegistrationFragment;
import com.galbeto.sdk.ui.widget.logininput.LoginInputMaterial;

import tn.phoenix.api.actions.RegistrationAction;

public class MaterialRegistrationFragment extends BaseRegistrationFragment  {

    private View loginButton;
    protected TextInputLayout passwordLayout, birthdayLayout;

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_registration_bn;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        loginButton = getView().findViewById(ViewIds.registration_button_login);
        // The handler tracks the click and then switches the parent to the login form.
        loginButton.setOnClickListener(new MaterialRegistrationLoginClickListener(this));
        passwordLayout = (TextInputLayout) getView().findViewById(ViewIds.registration_password_layout);
        birthdayLayout = (TextInputLayout) getView().findViewById(ViewIds.registration_birthday_layout);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnimation) {
        Animation animation = null;
        if (nextAnimation != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnimation);
            animation.setAnimationListener(new MaterialRegistrationAnimationListener(this));
        }
        return animation;
    }

    @Override
    protected void showError(String errorMsg, EditText field) {
        defaultBirthdayMillis();
        if (field != null) {
            errorHighlighter.highlight(field);
        }

        // A null field sends the message to the email input. Other fields are matched by view id,
        // and a field that is neither birthday nor password is only highlighted, with no message.
        if (field == null){
            ((LoginInputMaterial) emailInput).setEmailError(errorMsg);
        } else if (field.getId() == birthdayInput.getId()){
            birthdayLayout.setError(errorMsg);
        } else if (field.getId() == passwordInput.getId()) {
            passwordLayout.setError(errorMsg);
        }
    }

    private void defaultBirthdayMillis() {

        // Clears all three; the cast below needs emailInput to be a LoginInputMaterial.
        passwordLayout.setError(null);
        birthdayLayout.setError(null);
        ((LoginInputMaterial)emailInput).setEmailError((String)null);
    }

    public void onServerAction(RegistrationAction registrationAction) {
        defaultBirthdayMillis();
        if (!registrationAction.isSuccess()){
            // Only the first server message is shown, and it goes under the email input.
            String error = registrationAction.getResponse().getMeta().getFirstMessage();
            // TextUtils.isEmpty covers both null and empty text, so a failure without a message
            // leaves every field cleared.
            if (!TextUtils.isEmpty(error)) {
                ((LoginInputMaterial) emailInput).setEmailError(error);
            }
        }
    }

}

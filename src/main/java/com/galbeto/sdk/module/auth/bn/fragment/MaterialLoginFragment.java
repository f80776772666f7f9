/*
 * Material login child that shows validation and server errors inline under its two inputs. Each
 * error method first clears both fields through setActionBarTitle and then sets its own message,
 * so only the latest error stays visible. onCreateAnimation adds a listener that focuses the
 * email-or-phone input when a transition animation ends.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.ui.fragment.child.LoginFragmentBase;
import com.galbeto.sdk.ui.widget.logininput.LoginInputMaterial;
import com.galbeto.sdk.ui.widget.logininput.TextInputView;

import tn.phoenix.api.actions.LoginAction;

public class MaterialLoginFragment extends LoginFragmentBase {

    private View backButton;
    /**
     * Package-visible so MaterialLoginAnimationListener can focus it.
     */
    TextInputView emailPhoneInput;
    private TextInputLayout passwordLayout;

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_login_bn;
    }

    @Override
    public void initViews() {
        super.initViews();

        backButton = getView().findViewById(ViewIds.btn_reg_back);
        backButton.setOnClickListener(new MaterialLoginBackClickListener(this));

        // Both inputs are looked up in the activity's view hierarchy, not the fragment view, so
        // the fragment must be attached and these ids must be present there.
        emailPhoneInput = (TextInputView) getActivity().findViewById(ViewIds.mail_phone_input);

        passwordLayout = (TextInputLayout) getActivity().findViewById(ViewIds.login_edit_password_layout);
    }

    /**
     * Clears the errors. A failed login also posts a hide-progress event tagged with LOG_TAG, and
     * a success leaves the progress as it is.
     */
    private void onServerAction(LoginAction loginAction) {
        setActionBarTitle();
        if (!loginAction.isSuccess()) {
            getEventBus().post(BusEventChangeProgressVisibility.hideProgress(LOG_TAG));
        }

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnimation) {

        Animation animation = null;
        // nextAnimation is 0 when the parent set no custom animation, for example when it skipped
        // setupTransaction. Then no animation is made and nothing is focused from here.
        if (nextAnimation != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnimation);
            animation.setAnimationListener(new MaterialLoginAnimationListener(this));
        }
        return animation;
    }

    private void setActionBarTitle() {
        // Clears both error texts; the cast below needs emailPhoneInput to be a LoginInputMaterial
        // at runtime.
        passwordLayout.setError(null);
        ((LoginInputMaterial)emailPhoneInput).setEmailError((String)null);
    }

    @Override
    protected void showLoginError(int errorId) {
        setActionBarTitle();
        String error = getResources().getString(errorId);
        // Login errors appear under the password field, and warnings under the email field.
        passwordLayout.setError(error);
    }

    @Override
    protected void showLoginWarning(int warningId) {
        setActionBarTitle();
        String error = getResources().getString(warningId);
        ((LoginInputMaterial) emailPhoneInput).setEmailError(error);
    }

    @Override
    protected void showToast(int errorId) {
        // errorId is not read: both fields get the same two fixed messages.
        setActionBarTitle();
        String emailError = getResources().getString(StringIds.error_login_email_is_empty);
        String passwordError = getResources().getString(StringIds.error_profile_invalid_password_length);
        passwordLayout.setError(passwordError);
        ((LoginInputMaterial) emailPhoneInput).setEmailError(emailError);
    }

}

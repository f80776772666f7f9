/*
 * Settings screen for changing the account password, using three fields: current, new and retyped.
 * Helper listeners in this package drive the form. Typing a current password enables the other
 * fields and the button, and edits to either new field clear errors. Focusing the retype field
 * checks the new password's length, and the button or the keyboard's done action calls
 * submitPasswordChange. Submitting checks that both new entries match, then shows progress and
 * asks the network manager to update the password. The UpdatePasswordAction reply hides the
 * progress and reports success in a snackbar or the error in a dialog.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.util.AndroidUtils;

import tn.phoenix.api.actions.UpdatePasswordAction;

public class ChangePasswordFragment extends AppFragment {

    private static final String TAG = ChangePasswordFragment.class.getName();
    /**
     * Package-visible so the text watchers can enable or disable it.
     */
    Button changeButton;

    /**
     * Package-visible for the watchers, the focus listener and its runnable.
     */
    TextInputLayout newPasswordLayout;
    TextInputLayout retypePasswordLayout;

    private TextInputLayout currentPasswordLayout;
    /**
     * Both watchers are created with the fragment and attached in initViews; one
     * newPasswordWatcher instance serves both new-password fields.
     */
    private TextWatcher currentPasswordWatcher = new CurrentPasswordTextWatcher(this);
    private TextWatcher newPasswordWatcher = new NewPasswordTextWatcher(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_change_password, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs getView, which onCreateView has already supplied by this callback.
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop.
        getDatingApplication().getNetworkManager().registerServerActionHandler(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDatingApplication().getNetworkManager().unregisterServerActionHandler(this);
    }

    /**
     * On failure, the error text comes from the exception message when there is one, otherwise
     * from the response's first meta message, falling back to a generic try-again string.
     */
    public void onServerAction(UpdatePasswordAction action) {
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        if (action.isSuccess()) {
            AndroidUtils.showSnackbar(getView(), StringIds.settings_save_profile_success, Snackbar.LENGTH_SHORT);
        } else {
            if (action.getException() != null) {
                getDatingApplication().getDialogHelper().showMessageDialog((String) null, (DefaultDialogListener) null, action.getException().getMessage());
            } else {
                String message = action.getResponse().getMeta().getFirstMessage();
                if (message == null) {
                    message = getActivity().getString(StringIds.error_occurred_try_again);
                }
                getDatingApplication().getDialogHelper().showErrorDialog(message);
            }
        }


    }

    /**
     * Returns true when the new password passes AndroidUtils.isValidPassword. Otherwise it sets an
     * error naming the configured bounds: minimum and maximum lengths of 6 and 20 would fill the
     * two placeholders of notification_password_length in that order.
     */
    final boolean isPasswordLengthValid() {
        boolean valid = false;
        if (!AndroidUtils.isValidPassword(getDatingApplication(), newPasswordLayout.getEditText().getText().toString())) {
            int min = AndroidUtils.getPasswordMinLength(getDatingApplication());
            int max = AndroidUtils.getPasswordMaxLength(getDatingApplication());
            String error = String.format(getDatingApplication().getString(StringIds.notification_password_length), min, max);
            newPasswordLayout.setError(error);
        } else {
            valid = true;
        }
        return valid;
    }


    private void initViews() {

        // The button starts disabled; the watchers enable it once the edited field has text.
        changeButton = (Button) getView().findViewById(ViewIds.change_password_btn);
        changeButton.setOnClickListener(new ChangePasswordClickListener(this));
        changeButton.setEnabled(false);

        currentPasswordLayout = (TextInputLayout) getView().findViewById(ViewIds.current_pass_layout);
        currentPasswordLayout.getEditText().addTextChangedListener(currentPasswordWatcher);
        // setErrorEnabled lets each layout show the messages later passed to setError.
        currentPasswordLayout.setErrorEnabled(true);

        newPasswordLayout = (TextInputLayout) getView().findViewById(ViewIds.new_password_layout);
        newPasswordLayout.setErrorEnabled(true);
        newPasswordLayout.getEditText().addTextChangedListener(newPasswordWatcher);

        retypePasswordLayout = (TextInputLayout) getView().findViewById(ViewIds.retype_new_password_layout);
        retypePasswordLayout.setErrorEnabled(true);
        retypePasswordLayout.getEditText().addTextChangedListener(newPasswordWatcher);
        // Only the retype field gets the focus check and the done action, so validation runs when
        // the user moves into it and submission when they press done there.
        retypePasswordLayout.getEditText().setOnFocusChangeListener(new PasswordFocusChangeListener(this));
        retypePasswordLayout.getEditText().setOnEditorActionListener(new PasswordEditorActionListener(this));

        // The new and retype fields stay disabled until CurrentPasswordTextWatcher sees a
        // non-empty current password.
        setFieldsEnabled(false);
    }

    /**
     * Tracking is recorded before validation. A mismatch between the two new entries sets an error
     * on the retype field and returns before any request.
     */
    final void submitPasswordChange() {
        getDatingApplication().getTrackingManager().trackEvent(GATracking.Category.SETTINGS_PASSWORD, GATracking.Action.CLICK, GATracking.Label.OK);
        String password = getNewPassword();
        if (!password.equals(getRetypedPassword())) {
            retypePasswordLayout.setError(getString(StringIds.settings_passwords_not_match));
            return;
        }

        // Hides the keyboard and shows progress before the asynchronous update; onServerAction
        // posts the hide under the same TAG.
        String currentPassword = currentPasswordLayout.getEditText().getText().toString();
        getFragmentMediator().hideKeyboard();
        getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
        getDatingApplication().getNetworkManager().updatePassword(currentPassword, password);
    }

    protected String getRetypedPassword() {
        return retypePasswordLayout.getEditText().getText().toString();
    }

    protected String getNewPassword() {
        return newPasswordLayout.getEditText().getText().toString();
    }

    /**
     * Only the two new-password fields are toggled; the current-password field stays editable so
     * it can always unlock them.
     */
    final void setFieldsEnabled(boolean enabled) {
        newPasswordLayout.getEditText().setEnabled(enabled);
        retypePasswordLayout.getEditText().setEnabled(enabled);
    }
}

/*
 * Sends a password reminder for the text in the email field, or shows a toast when the field is
 * missing or empty.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.StringIds;

class RestoreClickListener implements View.OnClickListener {
    final RestorePasswordFragment fragment;

    RestoreClickListener(RestorePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Only emptiness is checked; any non-empty text goes to remindPassword unchanged.
        if (fragment.emailField != null && fragment.emailField.length() > 0)
        {
            final String email = fragment.emailField.getText().toString();
            fragment.getDatingApplication().getServerManager().remindPassword(email);
        }
        else
        {
            fragment.showMessage(StringIds.notification_email_only);
        }
    }
}

/*
 * Forwards a click on the change-password button to ChangePasswordFragment.submitPasswordChange,
 * which checks the entries match and sends the request.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordFragment fragment;

    ChangePasswordClickListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitPasswordChange();
    }
}

/*
 * Listener for the dialog about declined Facebook permissions. Confirming re-requests exactly the
 * list it was built with from the mediator's current activity; declining logs the user out through
 * the parent callback's manager.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;
import com.facebook.login.LoginManager;

import java.util.List;

class FacebookPermissionDialog extends DefaultDialogListenerAdapter{
    final FacebookLoginCallback parent;
    final List permissions;

    FacebookPermissionDialog(FacebookLoginCallback parent, List permissions) {
        this.parent = parent;
        this.permissions = permissions;
    }

    @Override
    public void onNegative() {
        parent.manager.logout();
    }

    @Override
    public void onPositive() {
        BaseActivity activity = parent.manager.app.getFragmentMediator().getActivity();
        LoginManager.getInstance().logInWithReadPermissions(activity, this.permissions);
    }
}

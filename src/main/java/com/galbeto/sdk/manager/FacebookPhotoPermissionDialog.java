/*
 * Listener for the prompt asking for photo access. Confirming starts a read-permission login for
 * "user_photos" alone; declining clears photoPermissionRequested, which FacebookLoginCallback
 * checks to choose photo import.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;
import com.facebook.login.LoginManager;

import java.util.Collections;

class FacebookPhotoPermissionDialog extends DefaultDialogListenerAdapter{
    final FacebookManager manager;

    FacebookPhotoPermissionDialog(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNegative() {
        manager.photoPermissionRequested = false;
    }

    @Override
    public void onPositive() {
        BaseActivity activity = manager.app.getFragmentMediator().getActivity();
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("user_photos"));
    }
}

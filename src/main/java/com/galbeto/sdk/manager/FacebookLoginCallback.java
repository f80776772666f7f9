/*
 * Reacts to the outcome of a Facebook login. A login that followed a photo permission request goes
 * straight to photo import. Otherwise the requested permissions the user declined decide between
 * continuing the server login, showing the upload dialog, or offering to re-request them. An error
 * logs the user out, and a cancel does nothing.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.model.GATracking;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final FacebookManager manager;

    FacebookLoginCallback(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (manager.photoPermissionRequested) {
            manager.importPhotos();
        } else {
            // The list holds the requested permissions that the current token reports as declined.
            List<String> suppliedPermissions = new ArrayList<>();
            for (String requestedPermission : manager.getPermissions()) {
                if (AccessToken.getCurrentAccessToken().getDeclinedPermissions().contains(requestedPermission)) {
                    suppliedPermissions.add(requestedPermission);
                }
            }

            // Nothing declined: progress is shown with the UI disabled. The upload dialog appears
            // only when photo access was granted and the user has no photos and none pending;
            // every other case goes on to loginByFacebook.
            if (suppliedPermissions.isEmpty()) {
                manager.app.getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi(FacebookManager.TAG));
                if (AccessToken.getCurrentAccessToken().getPermissions().contains("user_photos")) {
                    if (manager.app.getUserManager().getPhotoCount() == 0 && !manager.app.getUserManager().hasPendingPhotos()) {
                        manager.showUploadDialog();
                    } else {
                        manager.app.getNetworkManager().loginByFacebook();
                    }
                } else {
                    manager.app.getNetworkManager().loginByFacebook();
                }
            } else {
                // If every requested permission was declined, only the analytics event below runs.
                // If only some were declined, the dialog offers to re-request just those, e.g.
                // requested [a, b] with b declined re-requests [b].
                if (!suppliedPermissions.containsAll(manager.getPermissions())) {
                    FacebookPermissionDialog listener = new FacebookPermissionDialog(this, suppliedPermissions);
                    manager.app.getDialogManager().showFacebookPermissionsDialog(listener);
                }
            }
            manager.app.getAnalyticsManager().trackCustomEvent(GATracking.CustomEvent.FACEBOOKFORM_CLICK_LOGIN_OK);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException e) {
        manager.logout();
        manager.app.getAnalyticsManager().trackCustomEvent(GATracking.CustomEvent.FACEBOOKFORM_CLICK_LOGIN_ERROR);
    }
}

package com.galbeto.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class BlockedPermissionsDialogCallback extends DefaultDialogListenerAdapter {
    final DialogManager dialogManager;

    BlockedPermissionsDialogCallback(DialogManager outerManager) {
        this.dialogManager = outerManager;
    }

    @Override
    public void onNegative() {
        // the permissions were blocked with "never ask again": only the app settings screen can grant them
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", dialogManager.app.getPackageName(), null));
        if (dialogManager.activity != null) {
            dialogManager.activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogManager.app.startActivity(intent);
        }
    }
}

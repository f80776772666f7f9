/*
 * On a false result, clears the server manager's versionChecked and versionCheckPending flags; a
 * true result changes nothing.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.callbacks.BooleanListener;

class NotificationStateListener implements BooleanListener {
    final ServerManager owner;

    NotificationStateListener(final ServerManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        if (!result) {
            owner.versionChecked = false;
            owner.versionCheckPending = false;
        }
    }
}

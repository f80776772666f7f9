/*
 * Click handler for the cancel button of the remove-media dialog; it only dismisses, posting no
 * bus event.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class RemoveMediaCancelListener implements View.OnClickListener {
    final RemoveMediaDialog dialog;

    RemoveMediaCancelListener(RemoveMediaDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}

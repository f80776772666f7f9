/*
 * Click handler for the negative button of the property picker; it dismisses without broadcasting
 * any selection.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class ProfilePropertiesCancelListener implements View.OnClickListener {
    final ProfilePropertiesDialog dialog;

    ProfilePropertiesCancelListener(ProfilePropertiesDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}

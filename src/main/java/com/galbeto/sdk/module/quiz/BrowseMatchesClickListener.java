/*
 * Dismisses the browse matches dialog when its button is tapped, and the dialog's dismiss handling
 * then posts the marker event.
 */
package com.galbeto.sdk.module.quiz;

import android.view.View;

class BrowseMatchesClickListener implements View.OnClickListener {
    final BrowseMatchesDialog dialog;

    BrowseMatchesClickListener(BrowseMatchesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}

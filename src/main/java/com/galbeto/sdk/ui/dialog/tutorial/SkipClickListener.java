/*
 * Dismisses the tutorial dialog on click, which triggers the fragment's onDismiss and its event
 * post.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final TutorialDialogFragment dialog;

    SkipClickListener(TutorialDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

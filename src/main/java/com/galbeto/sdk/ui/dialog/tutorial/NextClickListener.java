/*
 * Moves the tutorial dialog's pager forward one page on each click, reaching into the fragment's
 * package-visible pager field.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final TutorialDialogFragment dialog;

    NextClickListener(TutorialDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.stepsPager.setCurrentItem(dialog.stepsPager.getCurrentItem() + 1);
    }
}

/*
 * Keeps the tutorial dialog's Next, Skip and OK buttons in step with the step pager by switching
 * their visibility each time a tab is selected.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.galbeto.sdk.ui.widget.TabSelectionAdapter;

class TutorialTabSelectedListener extends TabSelectionAdapter {
    final TutorialDialogFragment dialog;

    TutorialTabSelectedListener(TutorialDialogFragment dialog) {
        this.dialog = dialog;
    }

    /**
     * The last step is judged by the pager's current item, not by the tab argument, so with three
     * steps only item 2 counts; INVISIBLE keeps each hidden button's space in the layout.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // On the last step only the OK button is shown
        boolean last = dialog.stepsPager.getCurrentItem() == dialog.steps.size() - 1;

        dialog.nextButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        dialog.okButton.setVisibility(last ? View.VISIBLE : View.INVISIBLE);
        dialog.skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }
}

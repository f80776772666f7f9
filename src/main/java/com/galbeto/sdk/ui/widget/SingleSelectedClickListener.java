/*
 * Per-child click listener that marks the clicked view selected and records its fixed index as the
 * layout's selectedIndex. It then asks the layout to update its selection.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SingleSelectedClickListener implements View.OnClickListener {

    final SingleSelectedLinearLayout layout;
    final int index;

    SingleSelectedClickListener(SingleSelectedLinearLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        this.layout.selectedIndex = this.index;
        this.layout.updateSelection();
    }

}

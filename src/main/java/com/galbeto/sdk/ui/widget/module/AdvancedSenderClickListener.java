/*
 * Forwards clicks on an AdvancedSenderSection's video button to onVideoButtonClick, which notifies
 * the section's sender listener.
 */
package com.galbeto.sdk.ui.widget.module;

import android.view.View;

class AdvancedSenderClickListener implements View.OnClickListener {
    final AdvancedSenderSection section;

    AdvancedSenderClickListener(AdvancedSenderSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        section.onVideoButtonClick();
    }
}

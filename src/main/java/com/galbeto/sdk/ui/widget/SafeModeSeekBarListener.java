/*
 * Seek bar listener that keeps a SafeModeLayout in step with the bar: every progress change
 * refreshes its views, touching the bar discards any pending mode, and releasing the bar applies
 * the pending mode.
 */
package com.galbeto.sdk.ui.widget;

import android.widget.SeekBar;

class SafeModeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SafeModeLayout layout;

    SafeModeSeekBarListener(SafeModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        layout.updateViews();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cleared when the touch starts, so a mode left pending from before the drag is not
        // applied on release.
        layout.pendingMode = null;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        layout.applyPendingMode();
    }
}

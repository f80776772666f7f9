/*
 * Callback pair notified when something is shown and when it is hidden.
 */
package com.galbeto.sdk.ui.widget;

public interface ShowHideCallback {
    void onShow();
    void onHide();
}

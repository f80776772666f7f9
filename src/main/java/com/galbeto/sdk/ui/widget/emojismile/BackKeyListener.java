/*
 * Callback run when the emoji text field sees the back key.
 */
package com.galbeto.sdk.ui.widget.emojismile;

public interface BackKeyListener {
    void onBackKey();
}

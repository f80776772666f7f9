/*
 * Single-method callback that reports a new integer index.
 */
package com.galbeto.sdk.ui.widget;

public interface IndexCallback {

    void onIndexChanged(int index);

}

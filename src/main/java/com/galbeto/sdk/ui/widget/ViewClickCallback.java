/*
 * Public single-method interface whose implementers receive the View passed by callers.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

public interface ViewClickCallback {

    void onViewClicked(View v);

}

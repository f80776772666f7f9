/*
 * Callback that reports which button id became checked in a MaterialRadioGroup.
 */
package com.galbeto.sdk.ui.widget;

import android.support.annotation.IdRes;

public interface RadioGroupCheckListener {

    void onRadioChecked(MaterialRadioGroup group, @IdRes int checkedId);
}

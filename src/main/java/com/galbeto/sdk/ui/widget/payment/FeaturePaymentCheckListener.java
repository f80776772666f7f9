/*
 * Routes a check on a payment item's radio button to a click on the whole FeaturePaymentItem, so
 * that one click handler serves both.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.widget.CompoundButton;

class FeaturePaymentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FeaturePaymentItem item;

    FeaturePaymentCheckListener(FeaturePaymentItem item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored; only a transition to checked produces a click.
        if (isChecked) {
            item.performClick();
        }
    }
}

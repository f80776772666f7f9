/*
 * Closes the success screen by handing a click to the hosting activity's back-press handling, so
 * it acts like the system back key.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.View;

// Listener for the close button
class PaymentSuccessCloseListener implements View.OnClickListener {

    final PaymentSuccessFragment fragment;

    PaymentSuccessCloseListener(PaymentSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }

}

/*
 * Dialog listener that finishes the membership fragment's host activity when the positive button
 * is pressed, after the default handling runs.
 */
package com.galbeto.sdk.ui.fragment.payment;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class FinishActivityCallback extends DefaultDialogListenerAdapter {
    final AltMembershipPaymentFragment fragment;

    FinishActivityCallback(AltMembershipPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        super.onPositive();
        fragment.getActivity().finish();
    }
}

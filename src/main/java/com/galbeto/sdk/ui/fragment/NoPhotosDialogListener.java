/*
 * Dialog listener for the Facebook picker. A positive answer acts like a back press on the host
 * activity, which leaves the picker.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class NoPhotosDialogListener extends DefaultDialogListenerAdapter {
    final FacebookPhotosFragment fragment;

    NoPhotosDialogListener(FacebookPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        fragment.getActivity().onBackPressed();
    }
}

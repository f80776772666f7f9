/*
 * Dialog listener that, on the positive (confirming) answer, has the owning OwnPhotosFragment
 * refresh its adapter; every other callback is inherited unchanged.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class PhotoRemoveCallback extends DefaultDialogListenerAdapter {

    final OwnPhotosFragment owner;

    PhotoRemoveCallback(OwnPhotosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        owner.refreshAdapter();
    }
}

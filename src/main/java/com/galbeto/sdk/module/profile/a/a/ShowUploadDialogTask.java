/*
 * Runs after being posted to the fragment's view and opens the photo upload sheet anchored to the
 * stored button. It does nothing if the view was destroyed in the meantime.
 */
package com.galbeto.sdk.module.profile.a.a;

import android.view.View;

class ShowUploadDialogTask implements Runnable {

    final OwnProfileFragment fragment;
    final View view;

    ShowUploadDialogTask(OwnProfileFragment fragment,View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        if (fragment.photoUploader != null) {
            fragment.photoUploader.showFrom(fragment.getFragmentManager(), view);
        }
    }

}

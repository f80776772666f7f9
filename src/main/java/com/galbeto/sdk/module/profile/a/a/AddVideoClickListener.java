/*
 * Handles taps on the own-profile video button. It logs a tracking event, then toggles the
 * fragment's recent-video upload dialog: it opens the dialog from the stored button, or dismisses
 * it if it is already showing.
 */
package com.galbeto.sdk.module.profile.a.a;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class AddVideoClickListener implements View.OnClickListener {

    final OwnProfileFragment fragment;
    final View view;

    AddVideoClickListener(OwnProfileFragment fragment,View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View view1) {
        fragment.getApp().getTracker().trackEvent(GATracking.CustomEvent.MYPROFILE_CLICK_ADDPHOTOBTN_OK);
        if(!fragment.videoUploader.isShowingDialog()) {
            fragment.videoUploader.showDialog(fragment.getFragmentManager(), view);
        }  else {
            fragment.videoUploader.dismissDialog();
        }
    }
}

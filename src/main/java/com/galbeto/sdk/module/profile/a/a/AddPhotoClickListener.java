/*
 * Handles taps on the own-profile add-photo button. It logs a tracking event, then toggles the
 * fragment's photo upload sheet: it opens the sheet anchored to the stored button, or dismisses it
 * if it is already showing.
 */
package com.galbeto.sdk.module.profile.a.a;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class AddPhotoClickListener implements View.OnClickListener {

    final OwnProfileFragment fragment;
    final View view;

    AddPhotoClickListener(OwnProfileFragment fragment,View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View view1) {
        fragment.getApp().getTracker().trackEvent(GATracking.CustomEvent.MYPROFILE_CLICK_ADDPHOTOBTN_OK);
        if(!fragment.photoUploader.isSheetShowing()) {
            fragment.photoUploader.showFrom(fragment.getFragmentManager(), view);
        }  else {
            fragment.photoUploader.dismissSheet();
        }
    }
}

/*
 * Click handler for the skip button that leaves the capture screen through the fragment's
 * finishCapture without taking a photo.
 */
package com.galbeto.sdk.module.capture;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final CapturePhotoFragment fragment;

    SkipClickListener(CapturePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishCapture();
    }
}

/*
 * Click handler for the capture button that asks the fragment's camera preview to take a picture.
 * It relies on cameraPreview being set, which holds between onCreateView and onDestroyView.
 */
package com.galbeto.sdk.module.capture;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {

    final CapturePhotoFragment fragment;

    CaptureClickListener(CapturePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cameraPreview.takePicture();
    }
}

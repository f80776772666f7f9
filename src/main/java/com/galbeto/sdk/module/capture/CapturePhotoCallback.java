/*
 * Handles the camera preview's outcomes for the capture fragment. A saved photo's URI is added to
 * the photo manager, while camera or save errors show a short toast. Every outcome returns to the
 * start screen through finishCapture.
 */
package com.galbeto.sdk.module.capture;

import android.net.Uri;
import android.widget.Toast;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.module.widget.PhotoCaptureListener;

class CapturePhotoCallback implements PhotoCaptureListener {

    final CapturePhotoFragment fragment;

    CapturePhotoCallback(CapturePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoSaved(Uri pathToPhoto) {
        fragment.getDatingApplication().getPhotoManager().addPhoto(pathToPhoto);
        fragment.finishCapture();
    }

    @Override
    public void onCameraError() {
        // The toast is shown after finishCapture has asked the activity to switch screens, using
        // the fragment's context.
        fragment.finishCapture();
        Toast.makeText(fragment.getContext(), StringIds.cant_access_camera, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveError() {
        fragment.finishCapture();
        Toast.makeText(fragment.getContext(), StringIds.failed_to_save_temporary_photo, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Edge-to-edge screen that shows a camera preview with capture and skip buttons. onCreateView
 * wires the capture button to take a picture, the skip button to leave, and the preview's results
 * to CapturePhotoCallback. The skip button, back press and every capture result end in
 * finishCapture, which asks the hosting MainActivity for the start screen. cameraPreview is
 * package-visible so the listeners can reach it, and it is nulled when the view is destroyed.
 */
package com.galbeto.sdk.module.capture;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.module.widget.CapturePhotoPreview;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;

public class CapturePhotoFragment extends BaseDrawerFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is valid only while the view exists.
     */
    CapturePhotoPreview cameraPreview;

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_capture_photo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        cameraPreview = (CapturePhotoPreview) root.findViewById(ViewIds.camera_preview);

        View captureButton = root.findViewById(ViewIds.capture_avatar_btn);
        captureButton.setOnClickListener(new CaptureClickListener(this));

        View skipCaptureButton = root.findViewById(ViewIds.skip_capture_avatar_btn);
        skipCaptureButton.setOnClickListener(new SkipClickListener(this));

        cameraPreview.setListener(new CapturePhotoCallback(this));

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cameraPreview = null;
    }

    @Override
    public boolean handleBackPress() {
        finishCapture();
        // Returning true marks the back press as consumed, so back leaves only through
        // finishCapture.
        return true;
    }

    @Override
    public boolean isEdgeToEdge() {
        return true;
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.PHOTO_AFTER_REG;
    }

    /**
     * The cast requires the host activity to be a MainActivity.
     */
    final void finishCapture() {
        ((MainActivity) getActivity()).showStartScreen();
    }
}

/*
 * Runs a record-then-review screen for capturing a video. Touches on the preview and the progress
 * bar start and stop recording through a shared touch listener. The VideoPreview then reports back
 * through onRecordTooShort or onRecordSaved. A saved recording switches the screen to review mode
 * with playback and a send button. Back from review returns to recording, and back while recording
 * finishes the activity as cancelled after deleting any recorded file. The review flag and the
 * file path are kept in the instance state, so the right mode is restored after recreation.
 */
package com.galbeto.sdk.module.uploadvideo.capture;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.VideoUploadManager;
import com.galbeto.sdk.module.uploadvideo.widget.RecordCallback;
import com.galbeto.sdk.module.uploadvideo.widget.VideoPreview;
import com.galbeto.sdk.ui.fragment.AppFragment;

import java.io.File;

import tn.network.core.models.data.SplitType;

public class CaptureVideoFragment extends AppFragment implements RecordCallback {

	ProgressBar progressBar;
	View noteView;
	VideoPreview videoPreview;
	/**
	 * Not read in this class; it and lastStopTime are package-visible, so the touch listener and
	 * the other capture helpers can use them.
	 */
	boolean touching;
	long lastStopTime;
	ObjectAnimator progressAnimator;

	private VideoUploadManager uploadConfig;
	/**
	 * Selects which UI mode is shown and what the back button does: true means a saved recording
	 * is under review.
	 */
	private boolean recordingFinished;
	private String recordedPath;
	private View backButton;
	private View revertCameraButton;
	private View sendButton;

	/**
	 * One instance is shared by the preview and the progress bar, so a press on either one drives
	 * the same recording logic.
	 */
	View.OnTouchListener touchListener = new CaptureTouchListener(this);

	protected int getLayoutId() {
		return LayoutResources.fragment_capture_video;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The containsKey check leaves the defaults in place on a first launch or when the bundle
		// came from elsewhere.
		if (savedInstanceState != null && savedInstanceState.containsKey("recording_finished")) {
			recordingFinished = savedInstanceState.getBoolean("recording_finished");
			recordedPath = savedInstanceState.getString("recorded_path");
		}

		if (recordingFinished) {
			showRecordedUi();
		} else {
			showRecordingUi();
		}
		uploadConfig = getDatingApplication().getVideoUploadManager();
		// The maximum and the secondary progress are both set to the maximum duration in
		// milliseconds, so one progress unit is one millisecond and the secondary bar marks the
		// full limit.
		progressBar.setMax(uploadConfig.getMaxVideoDurationMs());
		progressBar.setSecondaryProgress(uploadConfig.getMaxVideoDurationMs());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View result = inflater.inflate(getLayoutId(), container, false);
		noteView = result.findViewById(ViewIds.note);

		revertCameraButton = result.findViewById(ViewIds.revert_camera_btn);
		result.findViewById(ViewIds.revert_camera_btn).setOnClickListener(new CaptureRevertClickListener(this));

		backButton = result.findViewById(ViewIds.back_btn);
		backButton.setOnClickListener(new CaptureBackClickListener(this));

		sendButton = result.findViewById(ViewIds.send_video_btn);
		sendButton.setOnClickListener(new CaptureSendClickListener(this));

		videoPreview = (VideoPreview) result.findViewById(ViewIds.camera_preview);
		videoPreview.setRecordCallback(this);
		videoPreview.setOnTouchListener(touchListener);

		progressBar = (ProgressBar) result.findViewById(ViewIds.capture_video_btn);
		progressBar.setOnTouchListener(touchListener);

		return result;
	}

	/**
	 * Returns true only when the activity is being finished; false means the press was used to
	 * leave review mode.
	 */
	public boolean handleBackPressed(){
		boolean result = false;

		if (recordingFinished) {
			recordingFinished = false;
			showRecordingUi();
			videoPreview.stopPlayback();
			videoPreview.startCameraPreview();
		} else {
			videoPreview.release();
			// Removes the recorded file before cancelling, so an abandoned capture leaves no file
			// behind.
			if (!TextUtils.isEmpty(recordedPath)) {
				File file = new File(recordedPath);
				if (file.exists()) {
					file.delete();
				}
			}
			getActivity().setResult(Activity.RESULT_CANCELED);
			getActivity().finish();
			result = true;
		}

		return result;
	}

	/**
	 * Uses strict bounds in screen coordinates, so points on the edges count as outside; a view at
	 * (100, 200) with width 50 accepts x only between 100 and 150, exclusive.
	 */
	public static boolean isTouchInside(float x, float y, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int viewX = location[0];
		int viewY = location[1];

		return x > viewX && x < viewX + view.getWidth() &&
				y > viewY && y < viewY + view.getHeight();
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The preview is released before the view references are cleared, which frees the camera
		// while the fragment itself may stay alive.
		videoPreview.release();
		videoPreview = null;
		noteView = null;
		progressBar = null;
		backButton = null;
		revertCameraButton = null;
		sendButton = null;
	}

	void showRecordingUi() {
		noteView.setVisibility(View.VISIBLE);
		if (getDatingApplication().getSplitManager().isActive(SplitType.NEW_BN_SPLIT)) {
			((AppCompatImageButton)backButton).setImageResource(DrawableResources.ic_close_bdu);
		} else {
			((AppCompatImageButton)backButton).setImageResource(DrawableResources.ic_close);
		}
		progressBar.setVisibility(View.VISIBLE);
		// Resetting to zero clears any progress left from an earlier or too-short attempt.
		progressBar.setProgress(0);
		revertCameraButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
	}

	void showRecordedUi() {
		noteView.setVisibility(View.GONE);
		if (getDatingApplication().getSplitManager().isActive(SplitType.NEW_BN_SPLIT)) {
			((AppCompatImageButton)backButton).setImageResource(DrawableResources.ic_go_back_bdu);
		} else {
			((AppCompatImageButton)backButton).setImageResource(DrawableResources.ic_go_back);
		}
		progressBar.setVisibility(View.GONE);
		revertCameraButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRecordTooShort() {
		// Lets the screen rotate with the sensor again once a recording attempt has ended.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		showRecordingUi();
	}

	@Override
	public void onRecordSaved() {
		recordingFinished = true;
		showRecordedUi();
		videoPreview.startPlayback();
		// The path is stored here so that onSaveInstanceState and handleBackPressed can use it
		// later.
		recordedPath = videoPreview.getVideoPath();
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Written before the call to super, under the same keys that onActivityCreated reads.
		outState.putBoolean("recording_finished", recordingFinished);
		outState.putString("recorded_path", recordedPath);
		super.onSaveInstanceState(outState);
	}

	protected void startProgressAnimation() {
		// Animates linearly from 0 to the maximum over exactly that many milliseconds, so the bar
		// fills in step with the recording time limit. For example, a 15000 ms limit fills the bar
		// in 15 seconds. With auto-cancel enabled, starting a new animation cancels the one
		// already running on the same property.
		progressAnimator = ObjectAnimator
				.ofInt(progressBar, "progress", 0, uploadConfig.getMaxVideoDurationMs());
		progressAnimator.setDuration(uploadConfig.getMaxVideoDurationMs());
		progressAnimator.setInterpolator(new LinearInterpolator());
		progressAnimator.setAutoCancel(true);
		progressAnimator.start();
	}

}

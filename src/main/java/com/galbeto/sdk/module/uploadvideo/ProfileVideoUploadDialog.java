/*
 * Shows the bottom-sheet video upload dialog and sends the chosen video to a single profile. The
 * profile is set through onProfileLoaded and saved in the instance state, so it survives
 * recreation. When the view is created, the recent-videos container is sized to a fraction of the
 * screen height and gets a profile-specific selection listener. On send, the file box id and the
 * held profile go to the application's video upload manager.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.ui.widget.communication.UriCallback;
import com.galbeto.sdk.util.AndroidUtils;

import tn.network.core.models.data.profile.Profile;

public class ProfileVideoUploadDialog extends BottomSheetUploadDialog implements ProfileListener {

	Profile profile;
	/**
	 * Passed to the recent-videos list in onCreateView, so picks from that list are routed through
	 * this dialog.
	 */
	private UriCallback recentVideosListener = new ProfileVideoSelectionListener(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);
		View recentVideosContainer =  result.findViewById(ViewIds.video_list_container);

		ViewGroup.LayoutParams params = recentVideosContainer.getLayoutParams();
		// Gives the container a fixed height of screen height divided by 2.2; for a 1920 px screen
		// that is 872.7, truncated to 872.
		params.height = (int) (AndroidUtils.getScreenHeight(getContext()) / 2.2f);
		recentVideosContainer.setLayoutParams(params);

		recentVideosList.setSelectionListener(recentVideosListener);

		return result;
	}


	@Override
	protected void restoreState(Bundle bundle) {
		// A profile already delivered through onProfileLoaded takes priority, so the saved copy
		// only fills in a null field.
		if (bundle != null && profile == null) {
			profile = bundle.getParcelable("extras_key_chatmate");
		}
		super.restoreState(bundle);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("extras_key_chatmate", profile);
	}

	@Override
	protected VideoUploadActionListener createActionHandler() {
		return new ProfileActionHandler(this);
	}

	@Override
	public void onProfileLoaded(Profile profile) {
		this.profile = profile;
	}

	@Override
	protected void sendVideo(String fileBoxId) {
		// Relies on profile being set first, by onProfileLoaded or a restored bundle; otherwise
		// null is passed on.
		app.getVideoUploadManager().sendVideoToProfile(fileBoxId, profile);
	}

}

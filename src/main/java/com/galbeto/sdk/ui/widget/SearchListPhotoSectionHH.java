/*
 * A search-list photo section that prefers a profile's first video over its primary photo. It uses
 * a fixed online icon whose visibility follows the profile's online flag.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.DrawableResources;

import tn.network.core.models.data.Media;

public class SearchListPhotoSectionHH extends SearchListPhotoSection {

	public SearchListPhotoSectionHH(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void setup() {
		super.setup();
		// Runs after the parent setup, so onlineStatusView already exists.
		onlineStatusView.setImageResource(DrawableResources.ic_status_online);
	}

	@Override
	public void updateOnlineStatus() {
		if (profile.getStatus() != null) {
			// The icon is shown for online profiles and removed from layout (GONE) otherwise.
			onlineStatusView.setVisibility(profile.getStatus().isOnline() ? VISIBLE : GONE);
		}
	}

	@Override
	protected Media getDisplayMedia() {
		// Also stores the chosen item in the media field, as well as returning it.
		if (profile.hasVideos()) {
			media = profile.getVideos().get(0);
		} else {
			media = profile.getPrimaryPhoto();
		}
		return media;
	}
}

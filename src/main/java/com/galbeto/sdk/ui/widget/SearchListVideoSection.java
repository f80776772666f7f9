/*
 * A square video section for a search list. It binds a profile by showing its first video, updates
 * the online status when one exists and sets a transition name from the profile id.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Profile;

public class SearchListVideoSection extends SquareUserVideoSection {

	public SearchListVideoSection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bindProfile(Profile profile) {
		this.profile = profile;
		// bindProfile expects the profile to have at least one video, because it always takes
		// element 0.
		media = (Media) this.profile.getVideos().get(0);
		showVideo(media);
		if (this.profile.getStatus() != null) {
			updateOnlineStatus();
		}
		com.galbeto.sdk.util.ViewUtils.setTransitionName(this, "avatar" + this.profile.getId());
	}
}

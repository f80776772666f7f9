/*
 * A square photo section for one profile in a search list. It uses a single-photo layout and
 * center-crop scaling. bindProfile shows the media from getDisplayMedia, updates the online status
 * when the profile has one and sets a transition name from the profile id. Subclasses override
 * getDisplayMedia to choose a different item.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Profile;

public class SearchListPhotoSection extends SquareUserPhotoSection {

	public SearchListPhotoSection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutId() {
		return LayoutResources.section_user_photo_single;
	}

	@Override
	protected void setup() {
		super.setup();
		// app is assigned after super.setup, so the parent's setup code cannot rely on this value.
		app = (DatingApplication) getContext().getApplicationContext();
		setPhotoScaleType(ImageView.ScaleType.CENTER_CROP);
		initSinglePhotoMode();
	}

	@Override
	public void bindProfile(Profile profile) {
		this.profile = profile;
		// Hook for subclasses; this class returns the primary photo.
		media = getDisplayMedia();
		showPhoto(media);
		// Online status is updated only when the profile carries a status.
		if (this.profile.getStatus() != null) {
			updateOnlineStatus();
		}
		// A profile with id 42 gets the transition name "avatar42".
		com.galbeto.sdk.util.ViewUtils.setTransitionName(this, "avatar" + this.profile.getId());
	}

	protected Media getDisplayMedia() {
		return profile.getPrimaryPhoto();
	}
}

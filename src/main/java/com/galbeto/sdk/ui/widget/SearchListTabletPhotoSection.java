/*
 * A tablet search-list photo section. It shows a profile's primary photo in the single-photo
 * layout, with an online indicator whose visibility follows the profile's status. onMeasure makes
 * the height a fixed multiple of the width, and bindProfile sets a transition name of "avatar"
 * plus the profile id.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;

import tn.network.core.models.data.profile.Profile;

public class SearchListTabletPhotoSection extends UserPhotoSection {

	public SearchListTabletPhotoSection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void setup() {
		super.setup();
		// The indicator image is set as the view's background rather than as its image source.
		initSinglePhotoMode();
		onlineStatusView.setBackgroundResource(DrawableResources.ic_status_online);
	}

	@Override
	public void updateOnlineStatus() {
		if (profile.getStatus() != null) {
			onlineStatusView.setVisibility(profile.getStatus().isOnline() ? VISIBLE : GONE);
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutResources.section_user_photo_single;
	}

	@Override
	public void bindProfile(Profile profile) {
		this.profile = profile;
		media = this.profile.getPrimaryPhoto();
		showPhoto(media);

		// Status is updated only when the profile has one.
		if (this.profile.getStatus() != null) {
			updateOnlineStatus();
		}

		com.galbeto.sdk.util.ViewUtils.setTransitionName(this, "avatar" + this.profile.getId());
	}

	/**
	 * Height-to-width factor used by onMeasure. A value of 0 or less keeps the parent's height
	 * spec.
	 */
	private float aspectRatio = 1.2f;

	// Height is derived from the width scaled by the aspect ratio
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A width of 300 gives an EXACTLY spec of 360 for the height. The float product is
		// truncated to an int, so 301 gives 361.
		int newWidthMeasure = aspectRatio > 0 ? MeasureSpec.makeMeasureSpec(
				(int) (aspectRatio * MeasureSpec.getSize(widthMeasureSpec)),
				MeasureSpec.EXACTLY) : widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, newWidthMeasure);
	}

}

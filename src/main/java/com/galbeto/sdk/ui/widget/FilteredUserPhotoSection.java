/*
 * Shows a profile's first photo, or its primary photo when the list is empty, in a padded,
 * centre-cropped square, with a placeholder for a banned photo and a no-photos state. Whether
 * MarbleTransformation is applied depends on access to the payment zone given through
 * setPaymentZone, so the zone should be set before setProfile.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.listeners.EmptyImageCallback;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.transform.MarbleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Profile;

public class FilteredUserPhotoSection extends SquareUserPhotoSection {
	protected boolean blurred;
	private PaymentZone paymentZone;

	private EmptyImageCallback picassoCallback = new FilteredPhotoSectionAction(this);

	public FilteredUserPhotoSection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilteredUserPhotoSection(Context context) {
		super(context, null);
	}	
	
	

	@Override
	protected void setupViews() {
		super.setupViews();
		int padding = (int) getResources().getDimension(DimenResIds.LikedMe_Photo_Padding);
		setPadding(padding, padding, padding, padding);
		getPhotoView().setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void setProfile(Profile user) {
		this.profile = user;

		List<Photo> photos = profile.getPhotos();
		// A null or empty photo list falls back to the primary photo, which may itself be null.
		Photo photo = (photos == null || photos.isEmpty()) ? profile.getPrimaryPhoto() : photos.get(0);

		// A banned photo returns here before blurred is updated, so blurred keeps its earlier
		// value.
		if (isPhotoBanned(photo)) {
			showPlaceholder(DrawableResources.ic_photo_banned);
			return;
		}
		// blurred is true when the payment manager denies access to paymentZone.
		blurred = isZoneLocked();

		// A zero photo count shows the no-photos state even when a primary photo exists.
		if (profile.getPhotoCount() == 0) {
			showNoPhotos();
		} else {
			if (photo != null) {
				String url = photo.getAvatarUrl();
				RequestCreator requestCreator = Picasso.with(application).load(url);
				if (!blurred) {
					// The transformation is added only when access is granted, that is when
					// blurred is false.
					requestCreator.transform(new MarbleTransformation());
				}
				// fit makes Picasso wait until the view has been measured and size the image to
				// it; picassoCallback is handed the load result.
				requestCreator.fit().centerInside().into(getPhotoView(), picassoCallback);
			} else {
				applyTransparentBackground();
			}
		}
	}

	private boolean isZoneLocked(){
		return !application.getPaymentManager().hasAccess(paymentZone);
	}
	
	@Override
	protected int getPlaceholderResId() {
		return android.R.color.transparent;
	}

	public void setPaymentZone(PaymentZone paymentZone) {
		this.paymentZone = paymentZone;
	}

}

/*
 * Pager adapter that shows one media photo per page, inflating a new page layout on each call to
 * instantiateItem. Each page loads its image as full size or avatar depending on the constructor
 * flag and shows a gender-dependent placeholder meanwhile. Photo taps are forwarded, through
 * PhotoClickListener, to a listener set from outside. Pages after the first are dimmed and covered
 * by a payment banner whenever a payment variant with actions exists. Because getItemPosition
 * returns POSITION_NONE, each notifyDataSetChanged from the onEvent methods makes the pager
 * rebuild its pages.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.banner.BigPhotoBanner;
import com.galbeto.sdk.ui.widget.touchgallery.GalleryPagerAdapter;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomableImageView;
import com.galbeto.sdk.util.ImageEffectUtils;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;

public class LikeOrNotPhotoAdapter extends GalleryPagerAdapter {

	protected Gender gender;
	View.OnClickListener photoClickListener;
	/**
	 * Variant set by setPaymentVariant; while it is null, getPaymentVariant asks the payment
	 * manager on each call instead.
	 */
	private PaymentVariantData paymentVariant;
	protected String bannerText;
	private boolean useFullImage;

    public LikeOrNotPhotoAdapter(Context context, boolean fullImage) {
        super(context, new ArrayList<Media>());
        useFullImage = fullImage;
    }

	@Override
	public Object instantiateItem(ViewGroup container, int i) {
		View view = LayoutInflater.from(app).inflate(
				LayoutResources.like_or_not_viewpager_photo, null, false);
		container.addView(view);

		ProgressImageSwitcher imageSwitcher = (ProgressImageSwitcher) view
				.findViewById(ViewIds.item_grid_user_photo);
		// Set before bindMedia so the empty image and loading text are in place when the image
		// request starts.
		setEmptyPlaceholder(imageSwitcher);

		bindMedia(imageSwitcher, items.get(i), i);
		imageSwitcher.setProgressTextColor(
                app.getResources().getColor(ColorResourceIds.Widget_LikeOrNot_Progress_Text));

		ZoomableImageView imageForSwitch = (ZoomableImageView) imageSwitcher.findViewById(ViewIds.image_for_switch);
		imageForSwitch.resetZoom();
		imageForSwitch.setOnClickListener(new PhotoClickListener(this));
		imageSwitcher.setTag(String.valueOf(i));

		// Every photo after the first one is covered by the payment banner when a payment action is available
		BigPhotoBanner banner = (BigPhotoBanner) view.findViewById(ViewIds.big_photo_banner);
		// The else branch removes any earlier effect and hides the banner for page 0, and for
		// every page when the variant is null or has no actions, since a rebuilt page may follow a
		// variant change.
		if (shouldShowBanner() && i > 0) {
			ImageEffectUtils.applyEffect(imageForSwitch);
			banner.bind(getPaymentVariant(), bannerText);
		} else {
			ImageEffectUtils.clearEffect(imageForSwitch);
			banner.hide();
		}

		return view;
	}

	private boolean shouldShowBanner() {
		PaymentVariantData p = getPaymentVariant();
		return p != null && p.hasActions();
	}

	private PaymentVariantData getPaymentVariant() {
		if (paymentVariant == null) {
			return app.getPaymentManager().getPaymentVariant(PaymentZone.LON_BIG_PHOTO_MORE);
		}
		return paymentVariant;
	}

	protected void bindMedia(ProgressImageSwitcher view, Media media, int index) {
		if (useFullImage) {
			view.loadFullSizeImage(media);
		} else {
			view.loadAvatarImage(media);
		}
	}

	public void onEvent(AlbumEvent event) {
		// Dropping the cached variant makes the rebuilt pages fetch it again from the payment
		// manager.
		paymentVariant = null;
		notifyDataSetChanged();
	}

	public void onEvent(SearchStartedEvent event) {
		notifyDataSetChanged();
	}

	protected void setEmptyPlaceholder(ProgressImageSwitcher imageSwitcher) {
		imageSwitcher.setProgressImageResource(getEmptyImageRes());
		imageSwitcher.setProgressText(StringIds.loading);
	}

	protected int getEmptyImageRes() {
		// Any gender other than FEMALE, including null, falls back to the male placeholder.
		return (gender != null && gender == Gender.FEMALE) ? DrawableResources.LikeOrNot_Empty_Female : DrawableResources.LikeOrNot_Empty_Male;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setBannerText(String bannerText) {
		this.bannerText = bannerText;
	}

    @Override
    public void setItems(final List<Media> items) {
        // Only replaces the list reference; the pager shows the new items only after a later
        // notifyDataSetChanged.
        this.items = items;
    }

    public void setPhotoClickListener(final View.OnClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

	public void setPaymentVariant(PaymentVariantData pv) {
		paymentVariant = pv;
	}


}

/*
 * Supplies the item views for a horizontal strip of a profile's media, with videos placed before
 * photos. onProfileLoaded rebuilds the shared media list and triggers a rebind. getView then
 * splits each item by whether it has a slideshow, building a ProgressVideoView or a
 * ProgressImageSwitcher and reusing recycled views of the same type. Item size comes from
 * photoWidth and aspectRatio, and photo views are sized only when inflated. The banner and
 * pending-deletion decisions depend on flags captured in onProfileLoaded and on the payment
 * variant.
 */
package com.galbeto.sdk.ui.widget.hphotolist;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.ProgressVideoView;
import com.galbeto.sdk.ui.widget.banner.MorePhotoBanner;
import com.galbeto.sdk.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

/**
 * Adapter(photo/video) for {@link HorizontalPhotoList}.
 */
public class HorizontalPhotoAdapter extends BaseAdapter implements ProfileListener {
    /**
     * Height-to-width ratio; each item is photoWidth wide and (int)(photoWidth * aspectRatio)
     * tall, so a width of 300 with ratio 1.5 gives a height of 450.
     */
    protected float aspectRatio = 1f;
    protected List<Media> media;
    /**
     * Item width in pixels; it stays 0 until setPhotoWidth is called, and views built before then
     * get a width and height of 0.
     */
    protected int photoWidth;
    protected boolean showProgress;
    /**
     * Placeholder drawable for loading photos; 0 means none, and then the progress text is cleared
     * instead.
     */
    protected int placeholderResId;
    /**
     * When false, the progress text is cleared on new photo views even if a placeholder is set.
     */
    protected boolean showControls = true;
    protected LayoutInflater inflater;
    private final DatingApplication app;
    private boolean isFemale;
    /**
     * Banner variant set from outside; when null, getBannerVariant asks the payment manager
     * instead.
     */
    private PaymentVariantData bannerVariant;
    /**
     * True when the loaded profile is the current user's; it enables the pending-deletion label
     * and suppresses the more-photos banner.
     */
    private boolean canDeletePending;

    @Override
    public Object getItem(int position) {
        return getMedia(position);
    }

    /**
     * The context is cast to DatingApplication, so callers must pass the application object
     * itself, as HorizontalPhotoList does.
     */
    public HorizontalPhotoAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        app = (DatingApplication) context;
    }

    /**
     * Create an arr list(media) include media of {@link Profile} and update {@link ListAdapter}.
     *
     * @param profile The profile which media has added.
     */
    @Override
    public void onProfileLoaded(Profile profile) {
        // Both flags are captured here, before the rebind, because getView reads them for every
        // item.
        canDeletePending = app.getUserManager().isCurrentUser(profile);
        isFemale = profile.getGender() == Gender.FEMALE;
        // The existing list is cleared and refilled rather than replaced.
        if (media == null) {
            media = new ArrayList<>();
        } else {
            media.clear();
        }

        // Videos are added first, so they take the leftmost positions ahead of photos.
        if (profile.hasVideos()) {
            media.addAll(profile.getVideos());
        }

        if (profile.hasPhotos()) {
            media.addAll(profile.getPhotos());
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until a profile has loaded, since media stays null before then.
        return media != null ? media.size() : 0;
    }

    public Media getMedia(int position) {
        return media.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 video, 1 Photo
        return media.get(position).getSlideshow() == null ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2; //Photo & Video
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get the view for media(video and photo) for each position.
     *
     * @param position     Position in container array.
     * @param convertView  The old view to reuse, if possible.
     * @param parent       The parent that this view will be attached to.
     * @return the view showing the video or the photo at this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the video feature flag is off, video items fall through to bindPhotoView and are
        // shown through a photo view.
        Media media = getMedia(position);

        // use convertView if not null
        return (getItemViewType(position) == 0 && app.getResources().getBoolean(BoolRes.video_send_feature_is_enabled))
                ? bindVideoView(convertView, parent, media)
                : bindPhotoView(position, convertView, parent, media);
    }

    /**
     * Bind a view for album with visualization the photos.
     */
    private View bindPhotoView(int position, View convertView, ViewGroup parent, Media media) {
        // A recycled view is cast straight to ProgressImageSwitcher; this relies on the list
        // passing back only views of this item's view type.
        ProgressImageSwitcher progressImageSwitcher = (ProgressImageSwitcher) ((convertView == null) ? createPhotoSwitcher(parent) : convertView);

        if (Build.VERSION.SDK_INT >= 21) {
            // The transition name is reset on each bind, so a recycled image view carries the name
            // of its current position (API 21 and later only).
            progressImageSwitcher.getImageView().setTransitionName(String.valueOf(position));
        }
        final View deletingView = progressImageSwitcher.findViewById(ViewIds.deleting_text_for_switch);
        // The deleting label shows only on the current user's own female profile, for a photo
        // marked pending delete. Otherwise it is hidden, which also clears it on recycled views.
        if (canDeletePending && isFemale && media instanceof Photo && ((Photo) media).isPendingDelete()) {
            deletingView.setVisibility(View.VISIBLE);
        } else {
            deletingView.setVisibility(View.GONE);
        }

        // only load new image if media has changed
        if(!media.equals(progressImageSwitcher.getMedia())){
            // Skipping the load when the same media is already shown avoids reloading the image on
            // every rebind, such as after notifyDataSetChanged.
            progressImageSwitcher.loadAvatarImage(media);
        }
        return progressImageSwitcher;
    }

    /**
     * Bind a view for video with preview image before playing.
     */
    private View bindVideoView(View convertView, ViewGroup parent, Media media) {
        ProgressVideoView progressVideoView;
        if (convertView == null) {
            progressVideoView = createVideoView(parent, media);
        } else {
            progressVideoView = (ProgressVideoView) convertView;
            VideoView videoView = progressVideoView.getVideoView();

            // The size is reapplied on every reuse, so a changed width or ratio reaches recycled
            // video views.
            videoView.setLayoutParams(new FrameLayout.LayoutParams(photoWidth, (int)(photoWidth * aspectRatio)));

            // only reset the video if the slideshow has changed
            if(!videoView.getSlideshow().equals(media.getSlideshow())){
                // Playback is stopped before the slideshow is swapped, and the view is then
                // prepared and focused the same way as in createVideoView.
                videoView.stopPlayback();
                videoView.setSlideshow(media.getSlideshow());
                videoView.prepare();
                videoView.requestFocus();
            }
        }
        return progressVideoView;
    }

    private ProgressImageSwitcher createPhotoSwitcher(ViewGroup parent) {
        final ProgressImageSwitcher progressImageSwitcher = (ProgressImageSwitcher)
                inflater.inflate(LayoutResources.item_list_search_user_photo, parent, false);
        applySize(progressImageSwitcher);
        if (placeholderResId != 0) {
            progressImageSwitcher.setProgressImageResource(placeholderResId);
            progressImageSwitcher.setProgressText(StringIds.loading);
        } else {
            progressImageSwitcher.clearProgressText();
        }
        // This clears the text again, overriding the placeholder branch above when controls are
        // hidden.
        if (!showControls) {
            progressImageSwitcher.clearProgressText();
        }
        progressImageSwitcher.showImage();
        if (showProgress) {
            progressImageSwitcher.setFadeIn(true);
        }
        // The banner is decided only when a switcher is inflated, so recycled switchers keep the
        // banner they got at creation. It is never added on the user's own profile.
        if (shouldShowMoreBanner() && !canDeletePending) {
            MorePhotoBanner moreBanner = new MorePhotoBanner(parent.getContext());
            progressImageSwitcher.addView(moreBanner);
            ViewUtils.applyBannerStyle(progressImageSwitcher.getImageView());
        }
        return progressImageSwitcher;
    }

    private ProgressVideoView createVideoView(ViewGroup parent, Media media) {
        ProgressVideoView progressVideoView = (ProgressVideoView)
                inflater.inflate(LayoutResources.item_list_profile_user_video, parent, false);
        applySize(progressVideoView);
        // The preview is requested at the item size: photoWidth by (int)(photoWidth *
        // aspectRatio).
        progressVideoView.loadPreview(media.getPreviewUrl(), photoWidth, (int) (photoWidth * aspectRatio));

        VideoView videoView = progressVideoView.getVideoView();
        videoView.setLayoutParams(new FrameLayout.LayoutParams(photoWidth, (int) (photoWidth * aspectRatio)));
        videoView.setSlideshow(media.getSlideshow());
        videoView.prepare();
        videoView.requestFocus();

        progressVideoView.setPlayIconVisibility(View.VISIBLE);
        return progressVideoView;
    }

    private boolean shouldShowMoreBanner() {
        PaymentVariantData variant = getBannerVariant();
        // A banner needs a variant that has actions; a null variant means no banner.
        return variant != null && variant.hasActions();
    }

    private PaymentVariantData getBannerVariant() {
        // An explicitly set variant wins; otherwise the USER_PROFILE_MORE_PHOTO variant is fetched
        // from the payment manager on each call.
        return bannerVariant == null ? app.getPaymentManager().getPaymentVariant(PaymentZone.USER_PROFILE_MORE_PHOTO) : bannerVariant;
    }

    public void setBannerVariant(PaymentVariantData bannerVariant) {
        this.bannerVariant = bannerVariant;
    }

    private void applySize(ViewGroup layout) {
        // Changes, in place, the params produced by inflating against the parent; this runs before
        // the view is returned to the list.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = photoWidth;
        params.height = (int) (photoWidth * aspectRatio);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }
}

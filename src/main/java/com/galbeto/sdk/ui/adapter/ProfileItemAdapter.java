package com.galbeto.sdk.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.banner.BigPhotoBanner;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;

/**
 * The photos and videos of a profile, one full size page each; while a payment variant is set, every page after the
 * first is covered by its banner.
 */
public class ProfileItemAdapter extends PagerAdapter {

    protected final DatingApplication application;

    protected final Profile profile;

    protected final List<Media> media;

    private int photoStubResId;

    private int loadingMessageId;

    private View.OnClickListener onPhotoClickListener;

    private PaymentVariantData paymentVariant;

    @SuppressWarnings("unchecked")
    public ProfileItemAdapter(DatingApplication application, Profile profile) {
        this.application = application;
        this.profile = profile;
        this.media = new ArrayList<Media>(profile.getMedia());
    }

    public void setPhotoStubResId(int photoStubResId) {
        this.photoStubResId = photoStubResId;
    }

    public void setLoadingMessageId(int loadingMessageId) {
        this.loadingMessageId = loadingMessageId;
    }

    public void setOnPhotoClickListener(View.OnClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public void setPaymentVariant(PaymentVariantData paymentVariant) {
        this.paymentVariant = paymentVariant;
    }

    public List<Media> getMedia() {
        return media;
    }

    public void setMedia(List<Media> media) {
        this.media.clear();
        this.media.addAll(media);
    }

    public void addPhoto(Photo photo) {
        media.add(photo);
        notifyDataSetChanged();
    }

    public void addVideo(Video video) {
        media.add(video);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return media.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(LayoutResources.gallery_item_user_photo, container, false);
        ProgressImageSwitcher imageSwitcher = (ProgressImageSwitcher) view.findViewById(ViewIds.item_grid_user_photo);
        if (photoStubResId != 0) {
            imageSwitcher.setProgressImageResource(photoStubResId);
        }
        if (loadingMessageId != 0) {
            imageSwitcher.setProgressText(loadingMessageId);
        }
        imageSwitcher.loadFullSizeImage(media.get(position));
        imageSwitcher.getImageView().setOnClickListener(onPhotoClickListener);

        BigPhotoBanner banner = (BigPhotoBanner) view.findViewById(ViewIds.big_photo_banner);
        if (banner != null) {
            if (position > 0 && paymentVariant != null && paymentVariant.hasActions()) {
                banner.bind(paymentVariant, profile.getId());
            } else {
                banner.hide();
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

package com.galbeto.sdk.ui.widget.touchgallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;

import java.util.List;

import tn.network.core.models.data.Media;

/**
 * Base adapter of a {@link ZoomGalleryViewPager}: keeps the pager's current zoomable image up to date.
 */
public abstract class GalleryPagerAdapter extends PagerAdapter {

    protected final DatingApplication app;

    protected List<Media> items;

    private int currentPosition = -1;

    public GalleryPagerAdapter(Context context, List<Media> items) {
        this.app = (DatingApplication) context.getApplicationContext();
        this.items = items;
    }

    public void setItems(List<Media> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentPosition == position || object == null) {
            return;
        }
        currentPosition = position;
        ZoomGalleryViewPager pager = (ZoomGalleryViewPager) container;
        if (pager.currentImage != null) {
            pager.currentImage.resetZoom();
        }
        View image = ((View) object).findViewById(ViewIds.image_for_switch);
        pager.currentImage = image instanceof ZoomableImageView ? (ZoomableImageView) image : null;
    }
}

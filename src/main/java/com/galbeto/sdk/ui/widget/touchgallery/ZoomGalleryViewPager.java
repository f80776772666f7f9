package com.galbeto.sdk.ui.widget.touchgallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager of zoomable photos: while the current photo is zoomed, touches pan the photo instead of paging.
 */
public class ZoomGalleryViewPager extends ViewPager {

    public ZoomableImageView currentImage;

    public ZoomGalleryViewPager(Context context) {
        super(context);
    }

    public ZoomGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (currentImage != null && currentImage.isZoomed()) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}

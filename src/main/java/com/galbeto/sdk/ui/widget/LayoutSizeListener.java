/*
 * Waits for the image view's next layout pass, then starts a Picasso load of the url sized to the
 * view's measured bounds, and reports completion through the switcher's loadTarget callback. If
 * the view still has no size, it falls back to a load without resizing.
 */
package com.galbeto.sdk.ui.widget;

import android.view.ViewTreeObserver;

import com.galbeto.sdk.util.ViewUtils;
import com.squareup.picasso.Picasso;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final String url;
    final ResizedProgressImageSwitcher switcher;

    LayoutSizeListener(ResizedProgressImageSwitcher switcher, String url) {
        this.switcher = switcher;
        this.url = url;
    }

    @Override
    public void onGlobalLayout() {

        // Global layout fires on every layout pass, so the listener removes itself first; each
        // registration then triggers exactly one load.
        ViewUtils.removeOnGlobalLayoutListener(switcher.getImageView(), this);

        int width = switcher.getImageView().getWidth();
        int height = switcher.getImageView().getHeight();

        // centerCrop scales the photo to cover the whole box and crops what overflows: a 1000x500
        // photo for a 200x200 view becomes 400x200, cropped to 200x200.
        if (width > 0 && height > 0) {
            // If there are some bounds, then scale photo down
            Picasso.with(switcher.app)
                    .load(url)
                    .resize(width, height).centerCrop()
                    .into(switcher.getImageView(), switcher.loadTarget);
        } else {
            // There is no bounds, just load photo
            Picasso.with(switcher.app)
                    .load(url)
                    .into(switcher.getImageView(), switcher.loadTarget);
        }
    }
}

package com.galbeto.sdk.ui.widget.touchgallery;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ui.widget.ResizedProgressImageSwitcher;

/**
 * A progress image switcher whose image is a {@link ZoomableImageView}.
 */
public class ZoomProgressImageSwitcher extends ResizedProgressImageSwitcher {

    public ZoomProgressImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        return LayoutResources.progress_touch_image_switcher;
    }
}

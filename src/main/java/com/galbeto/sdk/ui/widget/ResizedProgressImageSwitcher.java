package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ProgressImageSwitcher that starts loading an image only after its image view has been laid out.
 */
public class ResizedProgressImageSwitcher extends ProgressImageSwitcher {

    public ResizedProgressImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadImage(String url) {
        if(!url.equals(imageUrl)) {

            showProgress();
            imageUrl = url;

            getImageView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new LayoutSizeListener(this, url));
        }
    }
}

package com.galbeto.sdk.ui.widget.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cross-fades the photos of a pager in place instead of sliding them.
 */
public class ImageSwitchPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1 - Math.abs(position));
            page.setTranslationX(page.getWidth() * -position);
        }
    }
}

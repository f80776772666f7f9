package com.galbeto.sdk.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Dims a photo that is covered by a payment banner.
 */
public class ImageEffectUtils {

    private static final float BRIGHTNESS_SCALE = 0.4F;

    public static void applyEffect(ImageView imageView) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0F);
        ColorMatrix dim = new ColorMatrix();
        dim.setScale(BRIGHTNESS_SCALE, BRIGHTNESS_SCALE, BRIGHTNESS_SCALE, 1F);
        colorMatrix.postConcat(dim);
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    public static void clearEffect(ImageView imageView) {
        imageView.setColorFilter(null);
    }
}

/*
 * Picasso transformation that downscales and blurs a bitmap with a fixed radius of 3.
 */
package com.galbeto.sdk.transform;

import android.graphics.Bitmap;

import com.galbeto.sdk.ui.widget.util.ScaledBlur;
import com.squareup.picasso.Transformation;

public class MarbleTransformation implements Transformation {
    private final int radius;

    public MarbleTransformation() {
        radius = 3;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return ScaledBlur.downscaleAndBlur(source, radius);
    }

    @Override
    public String key() {
        // The key is constant because no parameter varies between instances.
        return "MarbleTransformation";
    }
}

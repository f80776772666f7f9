/*
 * Picasso transformation that delegates each bitmap to the switcher's makeRounded. The fixed key
 * "rounded" makes Picasso's cache treat every instance as one transformation.
 */
package com.galbeto.sdk.ui.widget;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation {
    final ProgressImageSwitcher switcher;

    public RoundedTransformation(ProgressImageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override public Bitmap transform(Bitmap bitmap) {
        return switcher.makeRounded(bitmap);
    }

    @Override public String key() {
        return "rounded";
    }
}

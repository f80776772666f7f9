/*
 * Picasso transformation that hands each decoded bitmap to the owning ProgressImageSwitcher's
 * makeCircle and returns the result, so circular cropping happens inside the Picasso load
 * pipeline. Its constant key makes Picasso's cache treat every instance as the same
 * transformation.
 */
package com.galbeto.sdk.ui.widget;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class CircularTransformation implements Transformation {

    final ProgressImageSwitcher switcher;

    public CircularTransformation(ProgressImageSwitcher switcher) {
        this.switcher = switcher;
    }

        @Override public Bitmap transform(Bitmap bitmap) {
            return switcher.makeCircle(bitmap);
        }

        @Override public String key() {
            return "circular";
        }
    }

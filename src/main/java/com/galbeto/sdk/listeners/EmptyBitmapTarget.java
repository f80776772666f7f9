package com.galbeto.sdk.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.au;

/**
 * A support class with methods overloading; use when there is no desire to get
 * the notification of the executive method.
 */
public class EmptyBitmapTarget implements au {
    @Override
    public void a(Bitmap bitmap, Picasso.LoadedFrom from) {
    }

    @Override
    public void a(Drawable errorDrawable) {
    }

    @Override
    public void b(Drawable placeHolderDrawable) {
    }
}

/*
 * Picasso transformation that shrinks a bitmap by an integer sampling factor and then blurs the
 * smaller copy with the given radius. It returns the blurred bitmap and recycles the source.
 */
package com.galbeto.sdk.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galbeto.sdk.ui.widget.util.BitmapBlur;
import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {

    private Context context;
    private int sampling;
    private int radius;

    public BlurTransformation(Context applicationContext, int radius, int sampling) {
        context = applicationContext.getApplicationContext();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // downscale first so the blur works on a smaller bitmap
        Bitmap scaledBitmap = Bitmap.createBitmap(width / sampling, height / sampling, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        // Scaling the canvas by 1/sampling draws the whole source into the smaller bitmap; for
        // example, 400x300 with sampling 4 gives 100x75. Sampling must be at least 1 and no larger
        // than either side, or a size becomes zero.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        Bitmap blurredBitmap = BitmapBlur.blur(context, scaledBitmap, radius);

        // Picasso requires the source to be recycled when a different bitmap is returned.
        bitmap.recycle();

        return blurredBitmap;
    }

    @Override
    public String key() {
        // Picasso uses the key for caching, so it carries both parameters.
        return "BlurTransformation(" + "radius=" + radius + ", sampling=" + sampling + ")";
    }
}

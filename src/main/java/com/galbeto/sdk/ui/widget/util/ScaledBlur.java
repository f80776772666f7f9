package com.galbeto.sdk.ui.widget.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap cheaply: scales it down, blurs the small copy and recycles the source.
 */
public class ScaledBlur {

    private static final int SCALE = 4;

    public static Bitmap downscaleAndBlur(Bitmap source, int radius) {
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap blurred = BitmapBlur.blur(null, scaled, radius);
        if (blurred != scaled) {
            scaled.recycle();
        }
        if (source != blurred) {
            source.recycle();
        }
        return blurred;
    }
}

package com.galbeto.sdk.ui.widget.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a stack blur of the given radius.
 */
public class BitmapBlur {

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        Bitmap bitmap = source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // three box passes each way come close to a gaussian blur
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            int size = radius * 2 + 1;
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                int next = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                int prev = in[index(line, clamp(i - radius, length), width, horizontal)];
                a += (next >>> 24) - (prev >>> 24);
                r += ((next >> 16) & 0xff) - ((prev >> 16) & 0xff);
                g += ((next >> 8) & 0xff) - ((prev >> 8) & 0xff);
                b += (next & 0xff) - (prev & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}

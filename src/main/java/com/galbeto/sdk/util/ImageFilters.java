/*
 * Applies or removes a grayscale color filter on an ImageView.
 */
package com.galbeto.sdk.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ImageFilters {

	public static void applyGrayscale(ImageView imageView) {
		ColorMatrix colorMatrix = new ColorMatrix();
		// Saturation 0 turns each pixel into its gray luminance while alpha is kept.
		colorMatrix.setSaturation(0F);
		ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
		imageView.setColorFilter(colorMatrixColorFilter);
	}

	public static void clearFilter(ImageView imageView){
		// Passing null removes any color filter, including one not set by this class.
		imageView.setColorFilter(null);
	}

}

package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * An {@link AgeRangeSeekBar} that shows only the bar and its thumbs, without degree lines and labels.
 */
public class AgeRangeSeekBarNoLines<T extends Number> extends AgeRangeSeekBar<T> {

    public AgeRangeSeekBarNoLines(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(absoluteMinValue, absoluteMaxValue, context);
    }

    public AgeRangeSeekBarNoLines(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgeRangeSeekBarNoLines(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getLineCenterY() {
        return getHeight() / 2f;
    }

    @Override
    protected void drawDegrees(Canvas canvas, float centerY) {
    }
}

/*
 * A range seek bar variant that reads its active color and line height from its own styled
 * attributes, falling back to resource defaults. It draws the same thumb bitmap for the normal and
 * pressed states. After the base class sets its dimensions, it replaces the line height with the
 * value read from the attributes.
 */
package com.galbeto.sdk.module.search.params.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.R;
import com.galbeto.sdk.ui.widget.AgeRangeSeekBarNoLines;

public class AgeRangeSeekBarNoLinesBDU extends AgeRangeSeekBarNoLines {

    /**
     * Pixel height taken from the barLineHeight attribute or the default dimension resource;
     * initDimensions copies it into lineHeight.
     */
    private int barLineHeight;

    public AgeRangeSeekBarNoLinesBDU(Number absoluteMinValue, Number absoluteMaxValue, Context context) {
        super(absoluteMinValue, absoluteMaxValue, context);
    }

    public AgeRangeSeekBarNoLinesBDU(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgeRangeSeekBarNoLinesBDU(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        // The base attributes are read first, so the activeColor assigned below replaces any value
        // the base class set.
        super.initAttributes(attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AgeRangeSeekBarNoLinesBDU);
        activeColor = ta.getColor(R.styleable.AgeRangeSeekBarNoLinesBDU_barActiveColor, getResources().getColor(ColorResourceIds.Search_Seekbar_Active));
        // getDimensionPixelSize rounds to whole pixels; the resource dimension is used only when
        // the attribute is absent.
        barLineHeight = ta.getDimensionPixelSize(R.styleable.AgeRangeSeekBarNoLinesBDU_barLineHeight,
                getResources().getDimensionPixelSize(DimenResIds.AgeSeekBar_Line_Height));

        // All reads must happen before recycle, since the TypedArray must not be used afterwards.
        ta.recycle();
    }

    @Override
    protected void initThumbImages() {
        this.thumbImage = loadBitmap(getContext(), DrawableResources.ic_seekbar_thumb_normal_bdu);
        // Loading the same drawable for both fields keeps the thumb looking the same while
        // pressed.
        this.thumbPressedImage = loadBitmap(getContext(), DrawableResources.ic_seekbar_thumb_normal_bdu);
        this.thumbWidth = thumbImage.getWidth();
        // The half sizes are floats, so a 25 px wide thumb gives 12.5F rather than a truncated 12.
        this.thumbHalfWidth = thumbWidth * 0.5F;
        this.thumbHalfHeight = thumbImage.getHeight() * 0.5F;
    }

    @Override
    protected void initDimensions() {
        super.initDimensions();
        // Assigned after super.initDimensions so the base value does not overwrite it.
        this.lineHeight = barLineHeight;
    }

}

/*
 * Draws a filled circle with a short centred title on it. The title, colours and text size come
 * from XML attributes, and hard-coded defaults fill in any attribute that is missing. Both paints
 * are built once in readAttributes. onMeasure picks the circle's diameter as the smaller measured
 * side, and onDraw centres the circle and the text in the view. setTitleText and
 * setBackgroundColor change the drawn content after construction.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.R;

public class RoundedLetterView extends View {

    /**
     * Shared defaults used by both constructors and as fallbacks when an attribute is absent.
     */
    private static int defaultTitleColor = Color.WHITE;
    private static int defaultBackgroundColor = Color.CYAN;
    /**
     * Used as raw pixels, because getDimension returns the fallback unchanged rather than
     * converting it from dp.
     */
    private static float defaultTitleSize = 25;
    private static String defaultTitleText = "A";

    private int size;
    private RectF bounds;
    private Paint backgroundPaint;
    private TextPaint textPaint;

    private int titleColor;
    private int backgroundColor;
    private Typeface typeface;
    private float titleSize;

    private String titleText;

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.titleText = defaultTitleText;
        this.titleColor = defaultTitleColor;
        this.backgroundColor = defaultBackgroundColor;
        this.titleSize = defaultTitleSize;
        this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        // Must run after the defaults above are set, since readAttributes keeps them when
        // attributes are missing and then builds the paints from the fields.
        readAttributes(attrs, 0);
    }

    public RoundedLetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.titleText = defaultTitleText;
        this.titleColor = defaultTitleColor;
        this.backgroundColor = defaultBackgroundColor;
        this.titleSize = defaultTitleSize;
        this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedLetterView, defStyle, 0);
        // The hasValue check keeps the default "A" when no title attribute is given.
        if(a.hasValue(R.styleable.RoundedLetterView_rlv_titleText)) {
            titleText = a.getString(R.styleable.RoundedLetterView_rlv_titleText) ;
        }
        titleColor = a.getColor(R.styleable.RoundedLetterView_rlv_titleColor, defaultTitleColor);
        backgroundColor = a.getColor(R.styleable.RoundedLetterView_rlv_backgroundColorValue, defaultBackgroundColor);
        titleSize = a.getDimension(R.styleable.RoundedLetterView_rlv_titleSize, defaultTitleSize);

        a.recycle();

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setLinearText(true);
        textPaint.setColor(titleColor);
        textPaint.setTextSize(titleSize);

        backgroundPaint = new Paint();
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        // Reused by every onDraw call instead of allocating a rectangle per frame.
        bounds = new RectF();
    }

    /**
     * Only the paint changes, so the new colour appears the next time the view is drawn.
     */
    private void applyBackgroundColor() {
        backgroundPaint.setColor(backgroundColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size measured by super is replaced below by setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize;
        int heightSize;

        {
            int desiredSize = 96;
            int widthDesiredSize = desiredSize;
            int heightDesiredSize = desiredSize;

            // resolveSize gives 96 under an UNSPECIFIED spec, the smaller of 96 and the limit
            // under AT_MOST, and the spec size under EXACTLY. For example, AT_MOST 200 gives 96
            // and EXACTLY 200 gives 200.
            widthSize = resolveSize(widthDesiredSize, widthMeasureSpec);

            heightSize = resolveSize(heightDesiredSize, heightMeasureSpec);

            // The smaller side becomes the circle's diameter, so the circle always fits inside a
            // non-square view.
            this.size = Math.min(widthSize, heightSize);
        }

        setMeasuredDimension(widthSize, heightSize);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, size, size);
        // Centres the square in the view. For a 200×96 view with size 96, the offset is (52, 0).
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);

        final float centerX = bounds.centerX();
        final float centerY = bounds.centerY();

        int xPos = (int) centerX;
        // ascent is negative, so this moves the baseline down by half the glyph height. With
        // ascent -20 and descent 5, yPos = centerY + 7.5, which centres the text box vertically on
        // the circle.
        int yPos = (int) (centerY - ((textPaint.descent() + textPaint.ascent()) / 2));

        canvas.drawOval(bounds, backgroundPaint);
        canvas.drawText(titleText, xPos, yPos, textPaint);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        applyBackgroundColor();

    }
}

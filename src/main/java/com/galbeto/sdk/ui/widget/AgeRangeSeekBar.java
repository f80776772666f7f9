package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;

/**
 * A seek bar with two thumbs selecting a range (an age range) between an absolute minimum and maximum,
 * with degree lines at every value and a label at each tick value.
 *
 * @param <T> the value type (Integer for ages)
 */
public class AgeRangeSeekBar<T extends Number> extends View {

    private enum Thumb {
        MIN, MAX
    }

    protected Bitmap thumbImage;
    protected Bitmap thumbPressedImage;
    protected float thumbWidth;
    protected float thumbHalfWidth;
    protected float thumbHalfHeight;

    protected float lineHeight;
    protected float padding;
    protected int activeColor;
    protected int inactiveColor;

    protected float degreeLineHeight;
    protected float degreeLineWidth;
    protected float degreeTextLineHeight;
    protected float degreeTextLineWidth;
    protected float degreeLineTopOffset;
    protected float degreeTextSize;
    protected float degreeTextTopOffset;
    protected int degreeActiveColor;
    protected int degreeInactiveColor;
    protected int degreeTextColor;
    private int desiredHeight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private T absoluteMinValue;
    private T absoluteMaxValue;
    private double absoluteMin;
    private double absoluteMax;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private T[] tickValues;

    private Thumb pressedThumb;
    private RangeChangeListener<T> listener;

    public AgeRangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        init(null);
        setRangeValues(absoluteMinValue, absoluteMaxValue);
    }

    public AgeRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AgeRangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @SuppressWarnings("unchecked")
    private void init(AttributeSet attrs) {
        if (absoluteMinValue == null) {
            setRangeValues((T) Integer.valueOf(0), (T) Integer.valueOf(100));
        }
        initAttributes(attrs);
        initThumbImages();
        initDimensions();
    }

    protected void initAttributes(AttributeSet attrs) {
        activeColor = getResources().getColor(ColorResourceIds.Search_Seekbar_Active);
        inactiveColor = getResources().getColor(ColorResourceIds.Search_Seekbar_NotActive);
        degreeActiveColor = getResources().getColor(ColorResourceIds.Search_Seekbar_Degree_Active);
        degreeInactiveColor = getResources().getColor(ColorResourceIds.Search_Seekbar_Degree_NotActive);
        degreeTextColor = getResources().getColor(ColorResourceIds.AgeSeekBar_Text);
    }

    protected void initThumbImages() {
        thumbImage = loadBitmap(getContext(), DrawableResources.ic_seekbar_thumb_normal);
        thumbPressedImage = thumbImage;
        thumbWidth = thumbImage.getWidth();
        thumbHalfWidth = thumbWidth * 0.5f;
        thumbHalfHeight = thumbImage.getHeight() * 0.5f;
    }

    protected void initDimensions() {
        lineHeight = getResources().getDimensionPixelSize(DimenResIds.AgeSeekBar_Line_Height);
        padding = getResources().getDimensionPixelSize(DimenResIds.AgeSeekBar_Padding_Side) + thumbHalfWidth;
        degreeLineHeight = getResources().getDimension(DimenResIds.AgeSeekBar_Degree_Line_Height);
        degreeLineWidth = getResources().getDimension(DimenResIds.AgeSeekBar_Degree_Line_Width);
        degreeTextLineHeight = getResources().getDimension(DimenResIds.AgeSeekBar_Degree_Line_Height_Text);
        degreeTextLineWidth = getResources().getDimension(DimenResIds.AgeSeekBar_Degree_Line_Width_Text);
        degreeLineTopOffset = getResources().getDimension(DimenResIds.AgeSeekBar_Degree_Line_Top_Offset);
        degreeTextSize = getResources().getDimension(DimenResIds.AgeSeekBar_Degree_Text_Size);
        degreeTextTopOffset = getResources().getDimension(DimenResIds.AgeSeekBar_Degree_Text_Top_Offset);
        desiredHeight = getResources().getDimensionPixelSize(DimenResIds.AgeSeekBar_Height);
    }

    protected Bitmap loadBitmap(Context context, int resId) {
        return ProgressImageSwitcher.drawableToBitmap(context, resId);
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        absoluteMin = minValue.doubleValue();
        absoluteMax = maxValue.doubleValue();
        invalidate();
    }

    public void setTickValues(T[] tickValues) {
        this.tickValues = tickValues;
        invalidate();
    }

    public void setOnRangeChangeListener(RangeChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return valueOf(normalizedToValue(normalizedMinValue));
    }

    public T getSelectedMaxValue() {
        return valueOf(normalizedToValue(normalizedMaxValue));
    }

    public void setSelectedMinValue(T value) {
        normalizedMinValue = Math.max(0d, Math.min(valueToNormalized(value.doubleValue()), normalizedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.min(1d, Math.max(valueToNormalized(value.doubleValue()), normalizedMinValue));
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double value) {
        Number result;
        if (absoluteMinValue instanceof Integer) {
            result = (int) Math.round(value);
        } else if (absoluteMinValue instanceof Long) {
            result = Math.round(value);
        } else if (absoluteMinValue instanceof Float) {
            result = (float) value;
        } else if (absoluteMinValue instanceof Short) {
            result = (short) Math.round(value);
        } else if (absoluteMinValue instanceof Byte) {
            result = (byte) Math.round(value);
        } else {
            result = value;
        }
        return (T) result;
    }

    private double normalizedToValue(double normalized) {
        return absoluteMin + normalized * (absoluteMax - absoluteMin);
    }

    private double valueToNormalized(double value) {
        if (absoluteMax == absoluteMin) {
            return 0d;
        }
        return (value - absoluteMin) / (absoluteMax - absoluteMin);
    }

    private float normalizedToScreen(double normalized) {
        return (float) (padding + normalized * (getWidth() - 2 * padding));
    }

    private double screenToNormalized(float x) {
        int width = getWidth();
        if (width <= 2 * padding) {
            return 0d;
        }
        double result = (x - padding) / (width - 2 * padding);
        return Math.min(1d, Math.max(0d, result));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec) : 200;
        int height = Math.max(desiredHeight, thumbImage.getHeight());
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    protected float getLineCenterY() {
        return thumbHalfHeight;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getLineCenterY();
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inactiveColor);
        rect.set(padding, centerY - lineHeight / 2, getWidth() - padding, centerY + lineHeight / 2);
        canvas.drawRect(rect, paint);

        paint.setColor(activeColor);
        rect.left = minX;
        rect.right = maxX;
        canvas.drawRect(rect, paint);

        drawDegrees(canvas, centerY);

        drawThumb(canvas, minX, centerY, Thumb.MIN == pressedThumb);
        drawThumb(canvas, maxX, centerY, Thumb.MAX == pressedThumb);
    }

    /**
     * Draws a short line under the bar for every value and a longer one with its label for every tick value.
     */
    protected void drawDegrees(Canvas canvas, float centerY) {
        float top = centerY + thumbHalfHeight + degreeLineTopOffset;
        paint.setTextSize(degreeTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int value = (int) Math.ceil(absoluteMin); value <= absoluteMax; value++) {
            double normalized = valueToNormalized(value);
            float x = normalizedToScreen(normalized);
            boolean active = normalized >= normalizedMinValue && normalized <= normalizedMaxValue;
            boolean tick = isTickValue(value);
            float height = tick ? degreeTextLineHeight : degreeLineHeight;
            float width = tick ? degreeTextLineWidth : degreeLineWidth;
            paint.setColor(active ? degreeActiveColor : degreeInactiveColor);
            canvas.drawRect(x - width / 2, top, x + width / 2, top + height, paint);
            if (tick) {
                paint.setColor(degreeTextColor);
                canvas.drawText(String.valueOf(value), x, top + height + degreeTextTopOffset + degreeTextSize, paint);
            }
        }
    }

    private boolean isTickValue(int value) {
        if (tickValues == null) {
            return false;
        }
        for (T tick : tickValues) {
            if (tick.intValue() == value) {
                return true;
            }
        }
        return false;
    }

    private void drawThumb(Canvas canvas, float screenX, float centerY, boolean pressed) {
        canvas.drawBitmap(pressed ? thumbPressedImage : thumbImage, screenX - thumbHalfWidth, centerY - thumbHalfHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTouchEvent(event);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouchEvent(event);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    trackTouchEvent(event);
                    pressedThumb = null;
                    setPressed(false);
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private Thumb evalPressedThumb(float touchX) {
        boolean minTouched = Math.abs(touchX - normalizedToScreen(normalizedMinValue)) <= thumbWidth;
        boolean maxTouched = Math.abs(touchX - normalizedToScreen(normalizedMaxValue)) <= thumbWidth;
        if (minTouched && maxTouched) {
            // both thumbs on the same spot: move the one that has room to go
            return touchX / getWidth() > 0.5f ? Thumb.MIN : Thumb.MAX;
        } else if (minTouched) {
            return Thumb.MIN;
        } else if (maxTouched) {
            return Thumb.MAX;
        }
        return null;
    }

    private void trackTouchEvent(MotionEvent event) {
        double normalized = screenToNormalized(event.getX());
        if (Thumb.MIN == pressedThumb) {
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else if (Thumb.MAX == pressedThumb) {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        }
        if (listener != null) {
            listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}

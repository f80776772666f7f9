package com.galbeto.sdk.ui.widget.touchgallery;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that zooms with a pinch or a double tap and pans while zoomed; a single tap is a click.
 */
public class ZoomableImageView extends AppCompatImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private float zoom = MIN_ZOOM;

    private final ScaleGestureDetector scaleDetector;

    private final GestureDetector gestureDetector;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    resetZoom();
                } else {
                    setZoom(DOUBLE_TAP_ZOOM);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isZoomed()) {
                    return false;
                }
                setTranslationX(clamp(getTranslationX() - distanceX, getWidth()));
                setTranslationY(clamp(getTranslationY() - distanceY, getHeight()));
                return true;
            }
        });
    }

    public boolean isZoomed() {
        return zoom > MIN_ZOOM;
    }

    public void resetZoom() {
        zoom = MIN_ZOOM;
        setScaleX(zoom);
        setScaleY(zoom);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    private void setZoom(float value) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
        setScaleX(zoom);
        setScaleY(zoom);
        setTranslationX(clamp(getTranslationX(), getWidth()));
        setTranslationY(clamp(getTranslationY(), getHeight()));
    }

    /**
     * Keeps the zoomed image covering the view: it may move by at most the part that overflows on one side.
     */
    private float clamp(float translation, int size) {
        float max = size * (zoom - 1) / 2;
        return Math.max(-max, Math.min(max, translation));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}

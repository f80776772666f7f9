/*
 * Clips every child drawn inside this frame to a rounded rectangle the size of the view. The
 * corner radius is read once from XML attributes when the view is built, onSizeChanged rebuilds
 * the clip path for each new size, and dispatchDraw applies that path around the children's
 * drawing. Until the first size change the path is empty.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galbeto.sdk.R;

public class RoundedCornerLayout extends FrameLayout {
    private float cornerRadius;
    private Path clipPath;

    public RoundedCornerLayout(Context context) {
        super(context);
        clipPath = new Path();
        readAttributes(null);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipPath = new Path();
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedCornerLayout);

        // On API levels up to JELLY_BEAN_MR1, canvas clipPath works only in software drawing, so
        // the view draws into a software layer there and into a hardware layer otherwise.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } else {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        try {
            // A missing attribute gives radius 0, which makes the clip path a plain rectangle.
            cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerLayout_cornerRadius, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        RectF rect = new RectF(0, 0, w, h);
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Restoring to the saved count removes the clip again, so views drawn after this one are
        // not clipped.
        int count = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }
}

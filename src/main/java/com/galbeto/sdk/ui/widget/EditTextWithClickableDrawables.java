/*
 * Detects taps on the compound drawables of an edit text and reports which side was hit to a
 * DrawableClickListener. setCompoundDrawables remembers each drawable passed, and onTouchEvent
 * tests the ACTION_DOWN point against their bounds, widening the left and right targets by a
 * tap-area dimension.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galbeto.sdk.DimenResIds;

/**
 *
 * Overrides {@link android.widget.EditText}
 * Provides listener for {@link #setCompoundDrawables(Drawable, Drawable, Drawable, Drawable) editText drawables}
 */
public class EditTextWithClickableDrawables extends AppCompatEditText {

    private DrawableClickListener drawableClickListener;

    private Drawable rightDrawable, leftDrawable, topDrawable, bottomDrawable;

    int touchX, touchY;

    public EditTextWithClickableDrawables(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithClickableDrawables(Context context, AttributeSet attrs, int android_R_attr_editTextStyle) {
        super(context, attrs, android_R_attr_editTextStyle);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only non-null arguments replace the stored drawables; a null leaves the earlier drawable
        // for that side in place.
        if (left != null) {
            leftDrawable = left;
        }
        if (right != null) {
            rightDrawable = right;
        }
        if (top != null) {
            topDrawable = top;
        }
        if (bottom != null) {
            bottomDrawable = bottom;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event is tested; every other action goes straight to the EditText.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();

            // Bottom and top hits are reported, but the event still reaches the EditText so its
            // normal touch handling goes on.
            if (bottomDrawable!= null && bottomDrawable.getBounds().contains(touchX, touchY)) {
                if (drawableClickListener != null)
                    drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.BOTTOM);
                return super.onTouchEvent(event);
            }

            if (topDrawable != null && topDrawable.getBounds().contains(touchX, touchY)) {
                if (drawableClickListener != null)
                    drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.TOP);
                return super.onTouchEvent(event);
            }

            if (leftDrawable != null) {
                Rect bounds = leftDrawable.getBounds();
                int fuzz = getResources().getDimensionPixelSize(DimenResIds.Login_Edittext_Drawable_TapArea);
                int x = touchX;
                int y = touchY;
                // Outside the bounds the point is shifted up and left by fuzz. Example with fuzz
                // 20: a touch at (30, 50) gives x = 10 and y = 30, then y = 10, so (10, 10) is
                // tested; a touch at (15, 50) gives x = -5, reset to 15, y = 30, then y = 15.
                if (!bounds.contains(touchX, touchY)) {
                    x = touchX - fuzz;
                    y = touchY - fuzz;
                    if (x <= 0) x = touchX;
                    if (y <= 0) y = touchY;
                    if (x < y) y = x;
                }
                if (bounds.contains(x, y)) {
                    if (drawableClickListener != null) {
                        drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.LEFT);
                        // A matched left tap becomes a cancel and false is returned, so the view
                        // declines the gesture and gets no further events for it; with no listener
                        // the code falls through to the right check.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }
                }
            }

            if (rightDrawable != null) {
                Rect bounds = rightDrawable.getBounds();
                int fuzz = getResources().getDimensionPixelSize(DimenResIds.Login_Edittext_Drawable_TapArea);
                // The touch is mirrored from the right edge. Example with width 400 and fuzz 20: a
                // touch at (370, 50) gives x = 390, x2 = 10 and y = 30, and (10, 30) is tested
                // against the bounds; an x2 of 0 or less gets fuzz added back.
                int x = touchX + fuzz;
                int y = touchY - fuzz;
                int x2 = getWidth() - x;
                if (x2 <= 0) x2 += fuzz;
                if (y <= 0) y = touchY;
                if (bounds.contains(x2, y)) {
                    if (drawableClickListener != null) {
                        drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.RIGHT);
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    } else {
                        // Without a listener a right-side hit is passed to the EditText unchanged.
                        return super.onTouchEvent(event);
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }


    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    public interface DrawableClickListener {
        void onDrawableClick(DrawablePosition target);

        enum DrawablePosition {
            TOP,
            BOTTOM,
            LEFT,
            RIGHT
        }
    }
}

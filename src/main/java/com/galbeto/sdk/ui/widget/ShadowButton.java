package com.galbeto.sdk.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.IntegerRes;

/**
 * A button with a hard shadow at its bottom right; pressing it moves the button onto its shadow.
 */
public class ShadowButton extends AppCompatButton {

    /**
     * 1 when the button stands over its shadow, 0 when it is pressed down onto it.
     */
    float animationProgress = 1f;

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private float cornerRadius;
    private float shadowSizeX;
    private float shadowSizeY;
    private ValueAnimator animator;

    public ShadowButton(Context context) {
        super(context);
        init();
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        shadowPaint.setColor(getResources().getColor(ColorResourceIds.ShadowButton_Shadow));
        cornerRadius = getResources().getDimension(DimenResIds.ShadowButton_Corner_Radius);
        shadowSizeX = getResources().getDimension(DimenResIds.ShadowButton_ShadowSize_X);
        shadowSizeY = getResources().getDimension(DimenResIds.ShadowButton_ShadowSize_Y);
    }

    @Override
    public void setPressed(boolean pressed) {
        boolean changed = pressed != isPressed();
        super.setPressed(pressed);
        if (changed) {
            animateTo(pressed ? 0f : 1f);
        }
    }

    private void animateTo(float progress) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(animationProgress, progress);
        animator.setDuration(getResources().getInteger(IntegerRes.ShadowButton_Animation_Duration));
        animator.addUpdateListener(new ShadowButtonAnimatorListener(this));
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        shadowRect.set(shadowSizeX, shadowSizeY, getWidth(), getHeight());
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        int saveCount = canvas.save();
        canvas.translate(shadowSizeX * (1 - animationProgress), shadowSizeY * (1 - animationProgress));
        canvas.clipRect(0, 0, getWidth() - shadowSizeX, getHeight() - shadowSizeY);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}

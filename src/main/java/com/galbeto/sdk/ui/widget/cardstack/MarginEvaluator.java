/*
 * Animates RelativeLayout margins for property animations. evaluate casts both ends to
 * RelativeLayout.LayoutParams and hands them to interpolateMargins. That method builds its result
 * from CardUtils.copyLayoutParams(startValue) and moves each of the four margins linearly toward
 * the end value.
 */
package com.galbeto.sdk.ui.widget.cardstack;

import android.animation.TypeEvaluator;
import android.widget.RelativeLayout;

public class MarginEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolateMargins(fraction, (RelativeLayout.LayoutParams) startValue, (RelativeLayout.LayoutParams) endValue);
    }

    public RelativeLayout.LayoutParams interpolateMargins(float fraction, RelativeLayout.LayoutParams startValue, RelativeLayout.LayoutParams endValue) {
        RelativeLayout.LayoutParams result = CardUtils.copyLayoutParams(startValue);

        // The step is truncated to int. For example, start 10, end 30 and fraction 0.25 give 10 +
        // 20 * 0.25 = 15.
        result.leftMargin = (int) (result.leftMargin + (endValue.leftMargin - startValue.leftMargin) * fraction);
        result.rightMargin = (int) (result.rightMargin + (endValue.rightMargin - startValue.rightMargin) * fraction);
        result.topMargin = (int) (result.topMargin + (endValue.topMargin - startValue.topMargin) * fraction);
        result.bottomMargin = (int) (result.bottomMargin + (endValue.bottomMargin - startValue.bottomMargin) * fraction);

        return result;
    }
}

/*
 * An integer evaluator with a side effect: each interpolated value it computes is also written
 * into the given view's layout height, so an animator using it resizes that view as it runs.
 */
package com.galbeto.sdk.module.profile.a.a;

import android.animation.IntEvaluator;
import android.view.View;
import android.view.ViewGroup;

class HeightEvaluator extends IntEvaluator {
    private View view;
    final UserProfileFragment fragment;

    public HeightEvaluator(UserProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // The base class interpolates linearly: with start 200, end 0 and fraction 0.25 it gives
        // 150, and that value becomes the view's height.
        int i = super.evaluate(fraction, startValue, endValue);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = i;
        view.setLayoutParams(params);

        return i;
    }

}

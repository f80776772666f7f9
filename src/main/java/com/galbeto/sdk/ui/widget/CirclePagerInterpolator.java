/*
 * Interpolator that runs its animation backwards: input 0 gives 1, input 1 gives 0, and 0.25 gives
 * 0.75.
 */
package com.galbeto.sdk.ui.widget;

import android.view.animation.Interpolator;

class CirclePagerInterpolator implements Interpolator {

        final CirclePagerIndicator indicator;

        CirclePagerInterpolator(CirclePagerIndicator indicator) {
            this.indicator = indicator;
        }

        @Override
        public float getInterpolation(float input) {
            return Math.abs(1.0f - input);
        }

    }

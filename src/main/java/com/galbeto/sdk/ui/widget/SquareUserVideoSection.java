package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import tn.network.core.models.data.Media;

/**
 * A user video section as wide as it is high.
 */
public class SquareUserVideoSection extends UserVideoSection {

    public SquareUserVideoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void showVideo(Media video) {
        bindMedia(video);
    }
}

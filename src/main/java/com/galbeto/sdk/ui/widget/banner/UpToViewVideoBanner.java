/*
 * A static video payment-layer banner. Each constructor inflates the layout from getLayoutId into
 * this frame, with no data binding or click handling. A subclass can swap the layout by overriding
 * getLayoutId.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galbeto.sdk.LayoutResources;

public class UpToViewVideoBanner extends FrameLayout {
    public UpToViewVideoBanner(Context context) {
        super(context);
        init();
    }

    public UpToViewVideoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), getLayoutId(), this);
    }

    @LayoutRes
    public int getLayoutId() {
        return LayoutResources.payment_layer_video_banner;
    }
}

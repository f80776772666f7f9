/*
 * A payment overlay frame. Either constructor caches the application, inflates a layout into this
 * view, sizes the view to fill a RelativeLayout parent and paints a fixed background colour. setup
 * and getLayoutId are the extension points, and BigPhotoBanner overrides both.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.rey.material.widget.FrameLayout;

public class MorePhotoBanner extends FrameLayout {
    protected DatingApplication app;

    public MorePhotoBanner(final Context context) {
        super(context);
        // setup runs inside the constructor, so overrides of setup or getLayoutId execute before a
        // subclass's own constructor body and field initialisers.
        setup();
    }

    public MorePhotoBanner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    protected void setup() {
        app = (DatingApplication) this.getContext().getApplicationContext();

        inflate(getContext(), getLayoutId(), this);
        // These layout params replace any that were set from XML attributes, so the parent is
        // expected to be a RelativeLayout.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ContextCompat.getColor(getContext(), ColorResourceIds.bg_big_photo_payment_layer));
    }

    protected int getLayoutId() {
        return LayoutResources.section_locked_photo_layer_avatar;
    }

}

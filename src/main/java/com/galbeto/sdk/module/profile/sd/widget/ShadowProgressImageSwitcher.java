/*
 * Square user photo section variant that supplies its own layout and adds a separate shadow layer
 * view whose visibility follows the parent's showShadow and hideShadow calls. shadowLayer stays
 * null until initViews has run, so the shadow methods depend on that call having happened first.
 */
package com.galbeto.sdk.module.profile.sd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.SquareUserPhotoSection;

public class ShadowProgressImageSwitcher extends SquareUserPhotoSection {

    private View shadowLayer;

    public ShadowProgressImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.shadow_progress_image_switcher;
    }

    @Override
    protected void initViews() {
        super.initViews();
        shadowLayer = findViewById(ViewIds.shadow_layer);
    }

    @Override
    public void hideShadow() {
        super.hideShadow();
        // GONE rather than INVISIBLE, so the hidden layer also takes no layout space; the parent's
        // own shadow handling has already run.
        shadowLayer.setVisibility(GONE);
    }

    @Override
    public void showShadow() {
        super.showShadow();
        shadowLayer.setVisibility(VISIBLE);
    }
}

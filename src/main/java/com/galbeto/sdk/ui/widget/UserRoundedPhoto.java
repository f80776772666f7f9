/*
 * Circular variant of SquareUserPhotoSection. After the parent sets up its views, it turns on
 * circular mode with a themed border color and width and supplies its own layout. It also clears
 * the view background for transparent mode and restores backgroundResId whenever the image is
 * shown.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.LayoutResources;

public class UserRoundedPhoto extends SquareUserPhotoSection {

    public UserRoundedPhoto( Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    @Override protected void initViews() {
        // The parent's setup runs first, so the circle and border values below are the last ones
        // set.
        super.initViews();

        setCircular(true);
        setBorderColor(getResources().getColor(ColorResourceIds.RoundPhotoBorderColor));
        setBorderWidth(getResources().getDimension(DimenResIds.UserProfile_RoundPhotoBorderWidth));
    }

    @Override protected int getShapeType() {
        return -1;
    }

    @Override
    protected int getLayoutRes() {
        return LayoutResources.user_rounded_photo;
    }

    @Override
    public void applyTransparentBackground() {
        super.applyTransparentBackground();
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override public void showImage() {
        super.showImage();
        // Reapplied after super.showImage, so this resource is the background left in place once
        // the image is visible.
        setBackgroundResource(backgroundResId);
    }
}

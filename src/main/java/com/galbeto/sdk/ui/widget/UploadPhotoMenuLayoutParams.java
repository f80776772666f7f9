/*
 * Layout params for a menu child that also hold the child's slide and fade animators for showing
 * and hiding. attachTo points all four animators at the child. On its first call only, it adds
 * them to the menu's shared show and hide sets, so each set moves every attached child together.
 */
package com.galbeto.sdk.ui.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class UploadPhotoMenuLayoutParams extends FrameLayout.LayoutParams {

    final UploadPhotoMenu menu;

    /**
     * The translationY animators get only a property name here, with no values, unlike the private
     * fade animators whose alpha ranges are fixed below.
     */
    ObjectAnimator showAnimator = new ObjectAnimator();
    private ObjectAnimator showFadeAnimator = new ObjectAnimator();
    ObjectAnimator hideAnimator = new ObjectAnimator();
    private ObjectAnimator hideFadeAnimator = new ObjectAnimator();
    private boolean attached;

    public UploadPhotoMenuLayoutParams(UploadPhotoMenu menu, ViewGroup.LayoutParams source) {
        super(source);
        this.menu = menu;
        this.showAnimator.setInterpolator(UploadPhotoMenu.showInterpolator);
        this.showFadeAnimator.setInterpolator(UploadPhotoMenu.showFadeInterpolator);
        this.hideAnimator.setInterpolator(UploadPhotoMenu.hideInterpolator);
        this.hideFadeAnimator.setInterpolator(UploadPhotoMenu.hideInterpolator);
        this.hideFadeAnimator.setPropertyName("alpha");
        this.hideFadeAnimator.setFloatValues(1.f, 0.f);
        this.showFadeAnimator.setPropertyName("alpha");
        this.showFadeAnimator.setFloatValues(0.f, 1.f);
        this.hideAnimator.setPropertyName("translationY");
        this.showAnimator.setPropertyName("translationY");
    }

    public void attachTo(View view) {
        this.hideFadeAnimator.setTarget(view);
        this.hideAnimator.setTarget(view);
        this.showFadeAnimator.setTarget(view);
        this.showAnimator.setTarget(view);
        // The attached flag stops a repeated attachTo from adding the same animators to the sets
        // again. Later calls only retarget them.
        if (!this.attached) {
            this.menu.hideAnimatorSet.playTogether(hideFadeAnimator, hideAnimator);
            this.menu.showAnimatorSet.playTogether(showFadeAnimator, showAnimator);
            this.attached = true;
        }
    }

}

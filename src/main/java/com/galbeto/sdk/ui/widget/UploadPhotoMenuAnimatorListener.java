/*
 * Drives the menu container's visibility around a show or hide animation, chosen by the visible
 * flag given at construction.
 */
package com.galbeto.sdk.ui.widget;

import android.animation.Animator;
import android.view.View;

import com.galbeto.sdk.listeners.AnimationListener;

class UploadPhotoMenuAnimatorListener extends AnimationListener {

    final UploadPhotoMenu menu;
    final boolean visible;

    UploadPhotoMenuAnimatorListener(UploadPhotoMenu menu, boolean visible) {
        this.menu = menu;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Showing makes the container visible at the start so the animation is seen. Hiding waits
        // for the end.
        if (this.visible) {
            this.menu.menuContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.visible) {
            this.menu.menuContainer.setVisibility(View.INVISIBLE);
        }
    }
}

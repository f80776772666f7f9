package com.galbeto.sdk.manager;

import android.view.animation.Animation;

import com.galbeto.sdk.listeners.AnimationListenerAdapter;

/**
 * Once the shown notification has slid out, removes it from the overlay and shows the next one.
 */
class OverlayAnimationListener extends AnimationListenerAdapter {
    final NotificationOverlay overlay;

    OverlayAnimationListener(NotificationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        overlay.handler.post(overlay.updateRunnable);
    }
}

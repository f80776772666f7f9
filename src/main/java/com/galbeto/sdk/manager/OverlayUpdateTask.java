/*
 * Resets the overlay display and redraws from its queue, but only once a container exists. It
 * removes the current view, adopting the first child as current when none is set, then clears the
 * remaining children, forgets currentView and calls showNext.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.widget.notification.NotificationView;

class OverlayUpdateTask implements Runnable {
    final NotificationOverlay overlay;

    OverlayUpdateTask(NotificationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        if (overlay.container != null) {
            if (overlay.currentView == null && overlay.container.getChildCount() > 0) {
                overlay.currentView = (NotificationView) overlay.container.getChildAt(0);
            }
            if (overlay.currentView != null) {
                overlay.container.removeView(overlay.currentView);
                overlay.currentView.destroyDrawingCache();
            }
            overlay.currentView = null;
            overlay.container.removeAllViews();
            overlay.showNext();
        }
    }
}

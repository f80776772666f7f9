/*
 * Posted by scheduleHide; slides out whatever view the overlay holds when it runs, and does
 * nothing when there is none.
 */
package com.galbeto.sdk.manager;

class OverlayHideTask implements Runnable {
    final NotificationOverlay overlay;

    OverlayHideTask(NotificationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        if (overlay.currentView != null) {
            overlay.currentView.slideOut();
        }
    }
}

/*
 * Runnable whose only effect is clearing gestureFired on the held layout, the same flag
 * GestureDrawerListener clears on drawer events.
 */
package com.galbeto.sdk.ui.widget;

class GestureDrawerUnlockTask implements Runnable {
    final GestureDrawerLayout layout;

    GestureDrawerUnlockTask(GestureDrawerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.gestureFired = false;
    }
}

/*
 * Collects views and posts one shared runnable on the main looper 4000 ms after the first view is
 * queued. Removing the last view cancels it. The scheduled flag keeps later views from posting
 * extra callbacks.
 */
package com.galbeto.sdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ViewHideQueue {
    final AnimationManager manager;
    private final int delayMillis;
    List<View> pendingViews;
    boolean scheduled;
    Runnable hideRunnable;
    Handler handler;

    public ViewHideQueue(AnimationManager manager) {
        this.manager = manager;
        delayMillis = 4000;
        pendingViews = new ArrayList<>();
        hideRunnable = new ShakeAnimationRunnable(this);
        handler = new Handler(Looper.getMainLooper());
    }

    public void queueView(View view) {
        // A view already in the queue is ignored, so it is neither listed twice nor given a new
        // delay. Views queued at 0 s and 1 s share one run at 4 s.
        if (!pendingViews.contains(view)) {
            pendingViews.add(view);
            if (!scheduled) {
                scheduled = true;
                handler.postDelayed(hideRunnable, delayMillis);
            }
        }
    }

    public void dequeueView(View view) {
        pendingViews.remove(view);
        // The callback is cancelled only when the queue is empty, so the remaining views keep the
        // original timer.
        if (pendingViews.isEmpty()) {
            scheduled = false;
            handler.removeCallbacks(hideRunnable);
        }
    }
}

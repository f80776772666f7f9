/*
 * Waits on a worker thread until the manager's shared latch reaches zero, then posts a
 * PostEventRunnable carrying the collected photo list to the main thread; if the wait is
 * interrupted it hides the progress indicator instead.
 */
package com.galbeto.sdk.manager;

import android.os.Handler;
import android.os.Looper;

import com.galbeto.sdk.util.Logger;

import java.util.List;

class AlbumPhotosLatchTask implements Runnable{
    final List photos;
    final FacebookManager manager;

    AlbumPhotosLatchTask(FacebookManager manager, List photos) {
        this.manager = manager;
        this.photos = photos;
    }

    @Override
    public void run() {
        try {
            manager.latch.await();
            new Handler(Looper.getMainLooper()).post(new PostEventRunnable(this));
        } catch (InterruptedException e) {
            manager.showProgress(false, null);
            Logger.log(e);
        }
    }
}

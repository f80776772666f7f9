/*
 * Background task for one Facebook photos event. It waits on the fragment's upload latch for up to
 * ten seconds, then posts a PhotoUploadUiUpdater to the main looper to apply the photos.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import com.galbeto.sdk.events.FacebookPhotosEvent;
import com.galbeto.sdk.util.Logger;

import java.util.concurrent.TimeUnit;

class PhotoUploadWaiter implements Runnable {
    final FacebookPhotosFragment fragment;
    final FacebookPhotosEvent event;

    PhotoUploadWaiter(FacebookPhotosFragment fragment, FacebookPhotosEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // The await result is ignored, so the update is posted once the latch opens or once
            // ten seconds pass.
            fragment.uploadLatch.await(10, TimeUnit.SECONDS);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PhotoUploadUiUpdater(this));
        } catch (InterruptedException e) {
            // On interruption nothing is posted, and the exception is only logged.
            Logger.logException(e);
        }
    }
}

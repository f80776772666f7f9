package com.galbeto.sdk.manager;

import android.os.AsyncTask;

/**
 * Reads the referrer in the background and hands it to the tracking manager.
 */
class SendTrackingTask extends AsyncTask<Void, Void, Void> {
    final TrackingManager manager;

    SendTrackingTask(TrackingManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String referrer = manager.readReferrerFromAssets();
        manager.sendInstallReferrerBroadcast(referrer);
        return null;
    }
}

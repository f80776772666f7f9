package com.galbeto.sdk.manager;

import android.os.AsyncTask;

/**
 * Sends the push token of this device to the server, off the main thread.
 */
class BackgroundPushTask extends AsyncTask<Void, Void, Void> {
    final PushMessageManager manager;

    BackgroundPushTask(PushMessageManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        manager.uploadPushToken();
        return null;
    }
}

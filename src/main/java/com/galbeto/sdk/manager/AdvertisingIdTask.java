/*
 * Fetches the advertising id off the main thread and stores it on the shared TrackingManager. It
 * sets referrerHandled before the fetch, then writes advertisingId and calls onAdIdReceived.
 */
package com.galbeto.sdk.manager;

import android.os.AsyncTask;

import com.galbeto.sdk.util.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Async task for fetching an Advertising Id
 */
class AdvertisingIdTask extends AsyncTask<Object, Void, AdvertisingIdClient.Info> {
    final TrackingManager manager;

    AdvertisingIdTask(TrackingManager manager) {
        this.manager = manager;
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Object... ignored) {
        return fetchAdvertisingId(ignored);
    }

    @Override
    protected void onPostExecute(AdvertisingIdClient.Info adInfo) {
        applyAdvertisingId(adInfo);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before the background fetch starts.
        manager.referrerHandled = true;
    }

    protected AdvertisingIdClient.Info fetchAdvertisingId(Object... ignored) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // Any exception is logged and leaves adInfo null instead of failing the task.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(manager.app);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return adInfo;
    }

    protected void applyAdvertisingId(AdvertisingIdClient.Info adInfo) {
        super.onPostExecute(adInfo);

        // A failed lookup stores null. The id must be set before the callback below so that it
        // reads the new value.
        manager.advertisingId = adInfo != null ? adInfo.getId() : null;

        manager.onAdIdReceived();
    }
}

/*
 * Receives each Firebase Cloud Messaging message, logs its arrival and passes it to the push
 * manager of the app's DatingApplication.
 */
package com.galbeto.sdk.service;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.debug("FcmListenerService", "onMessageReceived()");
        DatingApplication application = (DatingApplication) getApplication();
        application.getPushManager().handleMessage(message);
    }
}

package com.galbeto.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbeto.sdk.DatingApplication;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DatingApplication app = (DatingApplication)context.getApplicationContext();

        app.onBootCompleted();
        app.getNotificationManager().restoreReminders();
    }
}

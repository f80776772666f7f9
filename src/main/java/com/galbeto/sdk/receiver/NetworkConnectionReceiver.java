package com.galbeto.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.SearchEvent;
import com.galbeto.sdk.manager.ServerManager;

public class NetworkConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DatingApplication app = (DatingApplication)context.getApplicationContext();
        ServerManager serverManager = app.getServerManager();
        boolean oldState = serverManager.isMarketingEnabled();
        boolean active = serverManager.checkNetworkConnected();
        serverManager.setMarketingEnabled(active);
        if (oldState != active) {
            app.getEventBus().post(new SearchEvent());
        }
    }
}

package com.galbeto.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.manager.AppPreferences;

public class PackageInstalledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DatingApplication app = (DatingApplication) context.getApplicationContext();
        AppPreferences prefs = app.getAppPreferences();
        String bundle = prefs.getCrossImbAppInstallBundle();
        if (TextUtils.isEmpty(bundle) || !bundle.equals(intent.getData().getSchemeSpecificPart())) {
            return;
        }

        String referrer = prefs.getCrossImbAppInstallReferrer();

        // Forward the stored install referrer to the freshly installed package
        final Intent intentReferrer = new Intent();
        intentReferrer.setAction("com.android.vending.INSTALL_REFERRER");
        intentReferrer.setPackage(bundle);
        intentReferrer.putExtra("referrer", referrer);
        intentReferrer.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intentReferrer);
    }
}

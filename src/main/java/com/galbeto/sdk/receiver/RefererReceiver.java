/*
 * Passes one incoming broadcast to four receivers in a fixed order: AnalyticsReceiver,
 * RefreshTokenReceiver, the Tag Manager InstallReferrerReceiver and the Analytics
 * CampaignTrackingReceiver. Each is created fresh and gets the same context and intent.
 */
package com.galbeto.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.tagmanager.InstallReferrerReceiver;

import tn.phoenix.api.RefreshTokenReceiver;

public class RefererReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new AnalyticsReceiver().onReceive(context, intent);
        new RefreshTokenReceiver().onReceive(context, intent);
        new InstallReferrerReceiver().onReceive(context, intent);
        new CampaignTrackingReceiver().onReceive(context, intent);

    }
}

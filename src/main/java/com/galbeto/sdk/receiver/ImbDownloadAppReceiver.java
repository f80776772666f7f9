package com.galbeto.sdk.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.manager.AppPreferences;

public class ImbDownloadAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DatingApplication app = (DatingApplication) context.getApplicationContext();
        AppPreferences prefs = app.getAppPreferences();
        long downloadId = prefs.getCrossImbAppDownloadId();
        // The extra defaults to 0 when absent. Only the download whose id was stored earlier is
        // handled.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0) == downloadId) {
            app.getDialogManager().hideProgressDialog();
            // Cleared before the URI lookup, so a null URI still ends tracking and hides the
            // dialog.
            prefs.clearCrossImbAppDownloadId();

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
            if (uri == null) {
                return;
            }

            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Required because a receiver's context is not an Activity.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
        }
    }

}

package com.galbeto.sdk.util.linkMovementMethods;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;

/**
 * Links of a cross-promotion message: an application package is downloaded with the download manager
 * (ImbDownloadAppReceiver installs it when the download completes), any other link is opened. The link names the
 * package and its install referrer as a store link does ({@code ?id=<package>&referrer=<referrer>}):
 * PackageInstalledReceiver hands the referrer to the package once it is installed.
 */
public class CrossImbLinkMovementMethod extends PrivateChatLinkMovementMethod {

    private static final String PROGRESS_TAG = "CROSS_IMB_DOWNLOAD";
    private static final String PACKAGE_EXTENSION = ".apk";

    public CrossImbLinkMovementMethod(Context context) {
        super(context);
    }

    @Override
    protected void onLinkClick(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path != null && path.endsWith(PACKAGE_EXTENSION)) {
            DatingApplication app = (DatingApplication) context;
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setMimeType("application/vnd.android.package-archive");
            long downloadId = downloadManager.enqueue(request);
            app.getAppPreferences().setCrossImbAppDownloadId(downloadId);
            app.getAppPreferences().setCrossImbAppInstall(uri.getQueryParameter("id"), uri.getQueryParameter("referrer"));
            app.getDialogManager().showProgressDialog(PROGRESS_TAG, app.getString(StringIds.dialog_please_wait_title));
        } else {
            super.onLinkClick(url);
        }
    }
}

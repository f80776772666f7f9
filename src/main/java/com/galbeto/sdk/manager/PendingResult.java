/*
 * Holds one activity result, made of its request code, result code and intent, so that
 * PhotoUploadManager can replay it once a current activity exists.
 */
package com.galbeto.sdk.manager;

import android.content.Intent;

class PendingResult {

    final PhotoUploadManager owner;
    int requestCode;
    int resultCode;
    Intent data;

    PendingResult(final PhotoUploadManager owner,
                  final int requestCode, final int resultCode, final Intent data) {
        this.owner = owner;

        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}

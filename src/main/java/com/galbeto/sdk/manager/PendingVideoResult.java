/*
 * Holds the arguments of one activity result that VideoUploadManager could not handle without a
 * current activity, so that onResume can replay them.
 */
package com.galbeto.sdk.manager;

import android.content.Intent;

class PendingVideoResult {
    final VideoUploadManager owner;
    int requestCode;
    int resultCode;
    Intent data;

    PendingVideoResult(VideoUploadManager owner, int requestCode, int resultCode, Intent data) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}

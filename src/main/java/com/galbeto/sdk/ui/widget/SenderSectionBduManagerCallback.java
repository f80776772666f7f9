/*
 * Upload callback that refreshes SenderSectionBDU through updateState whenever onPreResult is
 * called.
 */
package com.galbeto.sdk.ui.widget;

import com.galbeto.sdk.manager.UploadCallback;

class SenderSectionBduManagerCallback implements UploadCallback {

    final SenderSectionBDU section;

    SenderSectionBduManagerCallback(SenderSectionBDU section) {
        this.section = section;
    }

    @Override
    public void onPreResult() {
        this.section.updateState();
    }

}

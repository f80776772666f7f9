/*
 * Video-upload listener that refreshes SenderSectionBDU through updateState each time
 * onResultReceived is called.
 */
package com.galbeto.sdk.ui.widget;

import com.galbeto.sdk.manager.VideoUploadListener;

class SenderSectionBduManagerListener implements VideoUploadListener {

    final SenderSectionBDU section;

    SenderSectionBduManagerListener(SenderSectionBDU section) {
        this.section = section;
    }

    @Override
    public void onResultReceived() {
        this.section.updateState();
    }

}

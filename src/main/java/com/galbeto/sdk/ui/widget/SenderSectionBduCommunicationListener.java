/*
 * Adapts the media-sent callback to SenderSectionBDU, refreshing the section through updateState
 * each time media is reported sent.
 */
package com.galbeto.sdk.ui.widget;

class SenderSectionBduCommunicationListener implements com.galbeto.sdk.ui.widget.communication.MediaSentCallback {

    final SenderSectionBDU section;

    SenderSectionBduCommunicationListener(SenderSectionBDU section) {
        this.section = section;
    }

    @Override
    public void onMediaSent() {
        this.section.updateState();
    }

}

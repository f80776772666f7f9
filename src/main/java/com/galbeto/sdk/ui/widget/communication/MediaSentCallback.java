/*
 * Callback notified after the upload menu has sent the selected media.
 */
package com.galbeto.sdk.ui.widget.communication;

public interface MediaSentCallback {

    void onMediaSent();
}

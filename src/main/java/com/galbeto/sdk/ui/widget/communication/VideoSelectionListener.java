/*
 * Callback fired when the user opens a video message from a chat.
 */
package com.galbeto.sdk.ui.widget.communication;

import com.galbeto.sdk.model.VideoMailMessage;

public interface VideoSelectionListener {
    void onVideoMailSelected(VideoMailMessage videoMailMessage);
}

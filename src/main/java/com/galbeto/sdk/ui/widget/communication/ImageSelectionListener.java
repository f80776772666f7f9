/*
 * Callback fired when the user opens an image message from a chat.
 */
package com.galbeto.sdk.ui.widget.communication;

import com.galbeto.sdk.model.ImageMailMessage;

public interface ImageSelectionListener {
    void onImageMailSelected(ImageMailMessage imageMailMessage);
}

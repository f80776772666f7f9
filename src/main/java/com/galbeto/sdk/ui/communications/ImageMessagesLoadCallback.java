/*
 * Collects the image messages from a loaded message list into an ActiveChatPhotosFragment's
 * photoMessages on the UI thread.
 */
package com.galbeto.sdk.ui.communications;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.util.FragmentLoadCallback;

import java.util.List;

import tn.network.core.models.data.chatrooms.MailType;

class ImageMessagesLoadCallback extends FragmentLoadCallback<List<MailMessage>> {

    final ActiveChatPhotosFragment chatRoom;

    ImageMessagesLoadCallback(ActiveChatPhotosFragment chatRoom,  Fragment fragment) {
        super(fragment);
        this.chatRoom = chatRoom;
    }

    @UiThread
    @Override
    public void deliverResult(@NonNull Result<List<MailMessage>> result) {
        List<MailMessage> messages = result.value;
        // A null or empty result adds nothing, and nothing in photoMessages is cleared here.
        if (messages != null && messages.size() > 0) {
            for (MailMessage message : messages) {
                // Only IMB_IMAGE messages are added, and the cast on the next line relies on each
                // of them being an ImageMailMessage; a list of three messages with one image adds
                // one entry.
                if (message.getType().equals(MailType.IMB_IMAGE)) {
                    chatRoom.photoMessages.add((ImageMailMessage) message);
                }
            }
        }
    }
}

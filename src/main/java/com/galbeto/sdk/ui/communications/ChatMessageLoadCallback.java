/*
 * Passes a loaded MailMessage to an ActiveChatPhotosFragment on the UI thread, together with the
 * Bundle stored at construction, so setupMessage receives both.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.util.FragmentLoadCallback;

class ChatMessageLoadCallback extends FragmentLoadCallback<MailMessage> {

    final ActiveChatPhotosFragment chatRoom;
    final Bundle args;

    ChatMessageLoadCallback(ActiveChatPhotosFragment chatRoom, Fragment fragment, Bundle args) {
        super(fragment);
        this.chatRoom = chatRoom;
        this.args = args;
    }

    @UiThread
    @Override
    protected void deliverResult(@NonNull Result<MailMessage> result) {
        // A result without a value is dropped, so setupMessage is never called with a null
        // message.
        if (result.value != null) {
            chatRoom.setupMessage(args, result.value);
        }
    }
}

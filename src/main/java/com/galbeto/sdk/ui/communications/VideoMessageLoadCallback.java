/*
 * Hands a loaded MailMessage to an ActiveChatVideoFragment through bindMessage once loading
 * completes on the UI thread.
 */
package com.galbeto.sdk.ui.communications;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.util.FragmentLoadCallback;

class VideoMessageLoadCallback extends FragmentLoadCallback<MailMessage> {

    final ActiveChatVideoFragment fragment;

    /**
     * The first parameter receives the result, while the second is the Fragment given to the
     * FragmentLoadCallback superclass.
     */
    VideoMessageLoadCallback(ActiveChatVideoFragment fragment, Fragment fragment1) {
        super(fragment1);
        this.fragment = fragment;
    }

    @UiThread
    @Override
    protected void deliverResult(@NonNull Result<MailMessage> result) {
        // A result without a value is ignored and bindMessage is skipped.
        if (result.value != null) {
            fragment.bindMessage(result.value);
        }
    }
}

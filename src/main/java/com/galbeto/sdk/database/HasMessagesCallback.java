/*
 * Turns a message-list lookup into a yes/no answer for the wrapped callback, with true meaning the
 * list is non-null and has at least one message.
 */
package com.galbeto.sdk.database;

import android.support.annotation.NonNull;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.MailMessage;

import java.util.List;

class HasMessagesCallback implements ResultCallback<List<MailMessage>> {
    final MessagesCache owner;
    final ResultCallback callback;

    HasMessagesCallback(MessagesCache owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull Result<List<MailMessage>> result) {
        // A null list and an empty list both give false, and any error in the result is dropped
        // rather than passed on.
        boolean hasMessages = (result.value != null) && (result.value.size() > 0);
        callback.onResult(new Result<Boolean>(hasMessages));
    }
}

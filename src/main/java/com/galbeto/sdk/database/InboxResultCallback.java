/*
 * Reduces a message-list lookup to its first message and hands that to the wrapped callback. When
 * there is no message, it passes on the lookup's error instead, or an empty result if there is no
 * error either.
 */
package com.galbeto.sdk.database;

import android.support.annotation.NonNull;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.MailMessage;

import java.util.List;

class InboxResultCallback implements ResultCallback<List<MailMessage>> {
    final MessagesCache owner;
    final ResultCallback callback;

    InboxResultCallback(MessagesCache owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull Result<List<MailMessage>> result) {
        // A non-empty list wins even if an error is also set. The error is only checked once no
        // message is found.
        if ((result.value != null) && (result.value.size() > 0)) {
            callback.onResult(new Result(result.value.get(0)));
        } else if (result.error != null) {
            callback.onResult(new Result(result.error));
        } else {
            callback.onResult(new Result());
        }
    }
}

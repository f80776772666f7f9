/*
 * Takes a session number and continues the chain by asking the owning cache to load the
 * conversation with the partner for that session, handing over the caller's callback.
 */
package com.galbeto.sdk.database;

import android.support.annotation.NonNull;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;

class LastSessionCallback implements ResultCallback<Integer> {
    final MessagesCache owner;
    final String partnerId;
    final ResultCallback callback;

    LastSessionCallback(MessagesCache owner, String partnerId, ResultCallback callback) {
        this.owner = owner;
        this.partnerId = partnerId;
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull Result<Integer> result) {
        // With a null value nothing is called, so the caller's callback is never invoked for that
        // request.
        if (result.value != null) {
            owner.loadConversation(partnerId, result.value, callback);
        }
    }
}

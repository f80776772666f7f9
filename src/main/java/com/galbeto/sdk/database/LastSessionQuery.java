/*
 * Runnable that finds the highest session id among stored messages exchanged between the current
 * user and a partner, in either direction, and reports it through the callback. The current user
 * id is read from the owner's application each time the task runs, not when it is built.
 */
package com.galbeto.sdk.database;

import android.database.Cursor;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;

class LastSessionQuery implements Runnable {
    final MessagesCache owner;
    final String partnerId;
    final ResultCallback callback;

    LastSessionQuery(MessagesCache owner, String partnerId, ResultCallback callback) {
        this.owner = owner;
        this.partnerId = partnerId;
        this.callback = callback;
    }

    @Override
    public void run() {
        int sessionId = 0;
        String currentUserId;
        currentUserId = owner.application.getUserManager().getCurrentUserId();
        // The values fill the four placeholders in order: partner as sender with the current user
        // as recipient, then the reverse pairing.
        String[] keyValues = new String[]{partnerId, currentUserId, currentUserId, partnerId};

        String sql = "SELECT MAX(" + MessagesCache.Columns.session_id + ") " + "FROM " + MessagesCache.TABLE_NAME + " WHERE ( ( " + MessagesCache.Columns.sender_id + "=? AND " + MessagesCache.Columns.recipient_id + "=? ) or ( " + MessagesCache.Columns.sender_id + "=? and " + MessagesCache.Columns.recipient_id
                + "=? ))";
        Cursor cursor = owner.database.rawQuery(sql, keyValues);
        // If no cursor comes back, sessionId stays 0 and the callback still runs with that 0.
        if (cursor != null) {
            cursor.moveToFirst();
            sessionId = cursor.getInt(0);
            cursor.close();
        }
        callback.onResult(new Result(sessionId));
    }
}

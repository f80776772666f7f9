/*
 * Runs on the main thread after chat history is stored: it adds the converted messages to the mail
 * manager, then either asks again for incoming history or ends the pending history request.
 */
package com.galbeto.sdk.manager;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.model.MailMessage;

import java.util.List;

import tn.network.core.models.data.MailMessagePhoenix;

class ChatHistoryStoreTask extends UiThreadCallback<Boolean> {
    final MailManager mailManager;
    private final List<MailMessagePhoenix> messages;
    private final int offset;

    public ChatHistoryStoreTask(final MailManager mailManager, List messages, int offset) {
        super(mailManager.mainHandler);
        this.mailManager = mailManager;
        this.messages = messages;
        this.offset = offset;
    }

    @Override
    @UiThread
    protected void deliverResult(@NonNull Result<Boolean> result) {
        List<MailMessage> mails = mailManager.convertMessages(messages);
        if (!mails.isEmpty()) {
            mailManager.addMessages(mails);
        }
        // A false result repeats the request at the same offset with the flag set to true; a true
        // result clears historyRequested.
        if (!result.value) {
            mailManager.notifier2.requestIncomingChatHistory(offset, true);
        } else {
            mailManager.historyRequested = false;
        }
    }
}

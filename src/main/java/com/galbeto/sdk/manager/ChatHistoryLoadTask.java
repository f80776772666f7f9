/*
 * Runs on the main thread, through the manager's handler, once a chat history load finishes,
 * turning the network messages given at construction into mail models and adding them to the mail
 * manager.
 */
package com.galbeto.sdk.manager;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.model.MailMessage;

import java.util.List;

import tn.network.core.models.data.MailMessagePhoenix;

class ChatHistoryLoadTask extends UiThreadCallback<List<MailMessage>> {
    final MailManager mailManager;
    private final List<MailMessagePhoenix> messages;
    private final String userId;

    public ChatHistoryLoadTask(final MailManager mailManager, List messages, String userId) {
        super(mailManager.mainHandler);
        this.mailManager = mailManager;
        this.messages = messages;
        this.userId = userId;
    }

    @Override
    @UiThread
    protected void deliverResult(@NonNull Result<List<MailMessage>> result) {
        List<MailMessage> mails = mailManager.convertMessages(messages);
        if (!mails.isEmpty()) {
            mailManager.addMessages(mails);
        }
    }
}

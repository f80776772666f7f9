/*
 * Receives the inbox loaded by PrivateChatListFragment.fetchMailsFromServer. It stores any
 * messages, rebuilds the chats from local mail, and then asks the server for the newest chat
 * history.
 */
package com.galbeto.sdk.ui.communications;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.util.FragmentLoadCallback;

import java.util.List;

class MailLoadCallback extends FragmentLoadCallback<List<MailMessage>> {

    final PrivateChatListFragment fragment;

    MailLoadCallback(PrivateChatListFragment fragment, Fragment hostFragment) {
        super(hostFragment);
        this.fragment = fragment;

    }

    @UiThread
    @Override
    public void deliverResult(@NonNull Result<List<MailMessage>> res) {

        // A null or empty result skips storing and the local rebuild, and only requests the newest
        // history.
        if (!(res.value != null && !res.value.isEmpty())) {
            fragment.loadNewestChats();
        } else {
            fragment.mailManager.addMessages(res.value);
            fragment.loadLocalChats();
            fragment.loadNewestChats();
        }
        // Reset after either branch so that fetchMailsFromServer and loadMoreChats can start a
        // request again.
        fragment.loading = false;
    }
}

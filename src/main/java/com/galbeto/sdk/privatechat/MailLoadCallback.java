/*
 * Handles the result of loading private mail messages for the chat presenter, tied to a fragment
 * through FragmentLoadCallback. When the presenter's view reports unread messages, it clears the
 * unread count, converts the loaded mail into communications messages and hands them to the
 * presenter. It then posts a RoomEventMarker on the application event bus. When there are no
 * unread messages, the loaded result is not used.
 */
package com.galbeto.sdk.privatechat;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.events.room.RoomEventMarker;
import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;
import com.galbeto.sdk.util.FragmentLoadCallback;

import java.util.List;

class MailLoadCallback extends FragmentLoadCallback<List<MailMessage>> {

    final PrivateChatPresenter presenter;

    MailLoadCallback(PrivateChatPresenter presenter, Fragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    @UiThread
    public void deliverResult(@NonNull Result<List<MailMessage>> result) {
        if (presenter.view.hasUnreadMessages()) {
            presenter.clearUnreadCount();

            List<MailMessage> mailMessages = result.value;
            List<CommunicationsMessage> messages =
                    CommunicationsMessage.fromMailMessages(mailMessages);

            presenter.setMessages(messages);

            RoomEventMarker evt = new RoomEventMarker();
            presenter.application.getEventBus().post(evt);
        }
    }
}

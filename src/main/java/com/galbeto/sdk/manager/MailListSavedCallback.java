/*
 * Callback for a saved mail list that posts a ProfileViewEvent on the app's event bus.
 */
package com.galbeto.sdk.manager;

import android.support.annotation.NonNull;

import com.galbeto.sdk.events.ProfileViewEvent;
import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.MailMessage;

import java.util.List;

class MailListSavedCallback implements ResultCallback<List<MailMessage>> {
    final MailManager mailManager;

    MailListSavedCallback(final MailManager mailManager) {
        this.mailManager = mailManager;
    }

    @Override
    public void onResult(@NonNull Result<List<MailMessage>> result) {
        // The event is posted on every result, whatever list the result carries.
        mailManager.app.getEventBus().post(new ProfileViewEvent());
    }
}

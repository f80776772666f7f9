/*
 * Confirm handler for the remove-media dialog that picks which bus event to post from the dialog's
 * message text, then dismisses.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.profile.ProfileMarkerEvent;
import com.galbeto.sdk.events.profile.ProfileSkipEvent;

class RemoveMediaConfirmListener implements View.OnClickListener {
    final RemoveMediaDialog dialog;
    final DatingApplication application;

    RemoveMediaConfirmListener(RemoveMediaDialog dialog,
                               DatingApplication application) {
        this.dialog = dialog;
        this.application = application;
    }

    public void onClick(View v) {
        // Exact string comparison: a message equal to the remove_video resource posts
        // ProfileSkipEvent, and any other text posts ProfileMarkerEvent.
        if (dialog.message.equals(application.getString(StringIds.remove_video))) {
            application.getEventBus().post(new ProfileSkipEvent());
        } else {
            application.getEventBus().post(new ProfileMarkerEvent());
        }
        dialog.dismiss();
    }
}

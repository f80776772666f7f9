/*
 * Handler for the negative button of the reported-profile dialog: it shows the progress indicator
 * under the dialog's TAG and asks the server to cancel the report for this profile.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;

class ReportReasonListener implements View.OnClickListener {
    final ReportedProfileDialog dialog;

    ReportReasonListener(ReportedProfileDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.application
                .getEventBus()
                .post(
                        BusEventChangeProgressVisibility
                                .showProgressEnabledUi(ReportedProfileDialog.TAG));

        // The dialog stays open here; its onServerAction hides the progress and dismisses on a
        // ReportUserAction reply.
        dialog.application.getServerManager().cancelReportUser(dialog.profile.getId());
    }
}

/*
 * Confirm handler for the reported-profile dialog: it opens the report-user screen with the
 * dialog's profile, reason list and previous reason id, then dismisses.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class ReportConfirmListener implements View.OnClickListener {
    final ReportedProfileDialog dialog;

    ReportConfirmListener(ReportedProfileDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.application.getNavigationManager().showReportUser(dialog.profile, dialog.reasons, dialog.reasonId);
        dialog.dismiss();
    }
}

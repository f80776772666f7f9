/*
 * Continue-button handler of ReportUserFragment that checks the selected reason and sends it with
 * the typed text. It shows progress before the request, and the fragment's onServerAction hides
 * it. A fragment opened with a current reason id changes an existing report; otherwise a new
 * report is filed.
 */
package com.galbeto.sdk.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.util.Logger;

import tn.network.core.models.data.Property;

class ReportClickListener implements View.OnClickListener {
    final ReportUserFragment fragment;

    ReportClickListener(ReportUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        String reasonText = fragment.getOtherReasonText();
        Property selectedReason = fragment.reasons.get(fragment.getSelectedPosition());

        // The "other" reason cannot be sent without a custom text
        if (fragment.otherReasonId.equals(selectedReason.getId()) && TextUtils.isEmpty(reasonText)) {
        	fragment.getUiHelper().showMessage(fragment.getString(StringIds.cs_cancel_confirm_request_enter_custom_reason));
        	return;
        }
        
        // The selected position is read again here, so it gives the same reason as selectedReason
        // above.
        Logger.log("report_profile_fragment_tag", fragment.reasons.get(fragment.getSelectedPosition()).getId());
        // The progress is posted under ReportUserFragment.TAG so that dismissAndClose can hide it
        // with the same tag.
        fragment.getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(ReportUserFragment.TAG));
        // A null current reason id means the user was never reported by this user before, so a new
        // report is sent; any id switches to the change-reason call with the same arguments.
        if(fragment.currentReasonId == null) {
            fragment.reportUserManager.reportUser(fragment.profile.getId(), selectedReason.getId(), reasonText);
        }
        else {
            fragment.reportUserManager.changeReportUserReason(fragment.profile.getId(), selectedReason.getId(), reasonText);
        }
    }
}

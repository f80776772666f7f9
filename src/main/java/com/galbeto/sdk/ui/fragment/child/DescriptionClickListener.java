/*
 * Click handler for the description row of the self profile list. It logs a custom analytics event
 * and then opens the description editing dialog.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class DescriptionClickListener implements View.OnClickListener {

        final SelfProfileFragment fragment;

        DescriptionClickListener(SelfProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.getDatingApplication().getAnalytics().trackCustomEvent(GATracking.CustomEvent.MYPROFILE_CLICK_DESCRIPTION_OK);
            fragment.getDatingApplication().getDialogHelper().showDescriptionDialog();
        }
    }

/*
 * Back-button click handler for login screens. It records a tracking event, notifies the fragment
 * mediator, and then asks the hosting activity to run its normal back navigation.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class BackButtonListener implements View.OnClickListener {


        final LoginFragmentBase fragment;

        BackButtonListener(LoginFragmentBase fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.trackClick(GATracking.Label.BACK);
            fragment.getFragmentMediator().onBackClick();
            fragment.getActivity().onBackPressed();
        }
    }

package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class BackButtonListener implements View.OnClickListener {


        final LoginFragment fragment;

        BackButtonListener(LoginFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            LoginFragment.access$2000(fragment, GATracking.Label.BACK);
            fragment.getFragmentMediator().onBackClick();
            fragment.getActivity().onBackPressed();
        }
    }

/*
 * Click handler for the terms screen's back control. It forwards the click to the host activity's
 * back handling.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class TermsBackClickListener implements View.OnClickListener {
    final TermsAndPolicyFragment fragment;

    TermsBackClickListener(TermsAndPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}

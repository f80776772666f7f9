/*
 * Adapter callback that hands a reason chosen inside the reasons adapter to
 * ReportUserFragment.selectReason, the same method a row tap reaches.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.adapter.ReasonSelectListener;

class ReasonSelectForwarder implements ReasonSelectListener {
    final ReportUserFragment fragment;

    ReasonSelectForwarder(ReportUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReasonSelected(int position)
    {
       fragment.selectReason(position);
    }
}

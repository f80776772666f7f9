package com.galbeto.sdk.ui.adapter;

import android.view.View;

class ReportReasonClickListener implements View.OnClickListener {

    final ReportReasonsAdapter adapter;
    final int position;

    ReportReasonClickListener(ReportReasonsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.reasonSelectListener != null) {
            adapter.reasonSelectListener.onReasonSelected(position);
        }
    }
}

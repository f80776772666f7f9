/*
 * Passes a tap on a reason row to ReportUserFragment.selectReason with the tapped position, the
 * same path ReasonSelectForwarder uses for choices made inside the adapter.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ReasonItemClickListener implements AdapterView.OnItemClickListener {
    final ReportUserFragment fragment;

    ReasonItemClickListener(ReportUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        fragment.selectReason(position);
    }
}

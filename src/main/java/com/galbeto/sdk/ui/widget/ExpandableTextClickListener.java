/*
 * Click handler that toggles the ExpandableTextView it holds each time the attached view is
 * clicked.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class ExpandableTextClickListener implements View.OnClickListener {

    final ExpandableTextView view;

    ExpandableTextClickListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.toggle();
    }
}

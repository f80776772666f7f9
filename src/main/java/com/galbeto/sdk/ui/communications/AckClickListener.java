/*
 * Forwards a tap on the view it is set on to the presenter's acknowledge() call, with no
 * arguments.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class AckClickListener implements View.OnClickListener {

    final ChatForProfile presenter;

    AckClickListener(ChatForProfile presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.acknowledge();
    }
}

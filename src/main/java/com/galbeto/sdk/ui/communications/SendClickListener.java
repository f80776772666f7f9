/*
 * Passes a tap to the presenter's action listener as onSendClick(); the tapped view is not read.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final ChatForProfile presenter;

    SendClickListener(ChatForProfile presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.actionListener.onSendClick();
    }
}

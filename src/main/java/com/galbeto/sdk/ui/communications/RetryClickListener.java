/*
 * Passes a tap on the retry control to the presenter's action listener as onRetryClick().
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final ChatForProfile presenter;

    RetryClickListener(ChatForProfile presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.actionListener.onRetryClick();
    }
}

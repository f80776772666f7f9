/*
 * A tap here calls onClose() on the presenter's action listener, the same call the swipe dismiss
 * animation ends with.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class ScrollClickListener implements View.OnClickListener {

    final ChatForProfile presenter;

    ScrollClickListener(ChatForProfile presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.actionListener.onClose();
    }
}
